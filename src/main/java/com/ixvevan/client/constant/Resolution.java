/*
 * Maps video resolutions to single-bit codes from 0x01 to 0x10, with NONE as 0, and converts a
 * code back to a resolution.
 */
package com.ixvevan.client.constant;

/**
 * 清晰度
 */
public enum Resolution {
    /**
     * 无
     */
    NONE(0),
    /**
     * 640*360
     */
    SD_640_360(0x01),
    /**
     * 640*480
     */
    SD_640_480(0x02),
    /**
     * 800*600
     */
    SD_800_600(0x04),
    /**
     * 1280*720
     */
    HD_1280_720(0x08),
    /**
     * 1920*1080
     */
    HD_1920_1080(0x10);

    private int value;

    Resolution(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static Resolution valueOfInt(int value) {

        switch (value) {
            case 0:
                return NONE;
            case 1:
                return SD_640_360;
            case 2:
                return SD_640_480;
            case 4:
                return SD_800_600;
            case 8:
                return HD_1280_720;
            case 16:
                return HD_1920_1080;
        }
        // Only one exact bit is matched; a combined mask such as 0x0C (4 | 8), or any other
        // unlisted value, returns NONE, the same as 0.
        return NONE;
    }

}
