/*
 * Maps picture stream kinds (main, middle and small stream, plus captured image) to the codes 0 to
 * 3 and converts a code back.
 */
package com.ixvevan.client.constant;

/**
 * 图片类型
 */
public enum PictureType {
    /**
     * 主码流图片
     */
    NORMAL(0),
    /**
     * 中码流图片
     */
    MIDDLE(1),
    /**
     * 小码流图片
     */
    SMALL(2),
    /**
     * 截取图片
     */
    ICON(3);

    private int value;

    PictureType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static PictureType valueOfInt(int value) {
        switch (value) {
            case 0:
                return NORMAL;
            case 1:
                return MIDDLE;
            case 2:
                return SMALL;
            case 3:
                return ICON;
        }
        // Any code outside 0 to 3 returns NORMAL, so it cannot be told apart from 0.
        return NORMAL;
    }
}
