package com.ixvevan.client.constant;

/**
 * 镜头类型
 */
public enum CameraLensType {
    /**
     * 普通镜头
     */
    NORMAL(0),
    /**
     * 360度鱼眼
     */
    LENS_360(3),
    /**
     * 720度鱼眼
     */
    LENS_720(4);

    private int value;

    CameraLensType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Any value other than a fisheye lens reads as NORMAL.
     */
    public static CameraLensType valueOfInt(int value) {
        for (CameraLensType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return NORMAL;
    }
}
