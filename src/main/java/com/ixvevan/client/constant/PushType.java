/*
 * Maps push message content types (text, image, GIF) to the codes 1, 2 and 4 and converts a code
 * back.
 */
package com.ixvevan.client.constant;

/**
 * 消息内容
 */
public enum PushType {
    /**
     * 文本消息
     */
    PUSH_TXT(1),
    /**
     * 图片
     */
    PUSH_IMAGE(2),
    /**
     * GIF
     */
    PUSH_GIF(4);

    private int value;

    PushType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static PushType vauleOfInt(int value) {
        switch (value) {
            case 1:
                return PUSH_TXT;
            case 2:
                return PUSH_IMAGE;
            case 4:
                return PUSH_GIF;
        }
        // Any other code, including 0 or the combined value 3, returns PUSH_TXT.
        return PUSH_TXT;
    }
}
