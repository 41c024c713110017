package com.ixvevan.client.constant;

/**
 * 设备配置信息key
 */
public enum DeviceCfgItem {
    /**
     * 设备信息
     */
    DEVINF(1),
    /**
     * 摄像头信息
     */
    CAMINF(2),
    /**
     * DAC信息
     */
    DACINF(3),
    /**
     * 套餐信息
     */
    CHARGEINF(4);

    private int value;

    DeviceCfgItem(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * An unknown item reads as DEVINF, so the receiver refreshes the device info.
     */
    public static DeviceCfgItem valueOfInt(int value) {
        for (DeviceCfgItem item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return DEVINF;
    }
}
