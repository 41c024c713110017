/*
 * Maps flip and mirror modes to the single-bit codes 0x01, 0x02, 0x04 and 0x08 and converts a code
 * back.
 */
package com.ixvevan.client.constant;

/**
 * 翻转模式
 */
public enum RotateMode {
    VERTICAL_UP(0x01),
    VERTICAL_DOWN(0x02),
    MIRROR_LEFT(0x04),
    MIRROR_RIGHT(0x08);

    private int value;

    RotateMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static RotateMode valueOfInt(int value) {

        switch (value) {
            case 1:
                return VERTICAL_UP;
            case 2:
                return VERTICAL_DOWN;
            case 4:
                return MIRROR_LEFT;
            case 8:
                return MIRROR_RIGHT;
        }
        // Any other value, including 0 or a combination such as 5 (1 | 4), returns VERTICAL_UP.
        return VERTICAL_UP;
    }
}
