/*
 * Maps a switch's closed and open states to 0 and 1. intValue gives the code, and valueOfInt turns
 * a received int back into a constant by a linear scan of values().
 */
package com.ixvevan.client.constant;

/**
 * 开关状态
 */
public enum DACSwitchStatus {
    /**
     * 关闭
     */
    CLOSE(0),
    /**
     * 开启
     */
    OPEN(1);

    private int value;

    DACSwitchStatus(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Any value other than 1 reads as CLOSE.
     */
    public static DACSwitchStatus valueOfInt(int value) {
        for (DACSwitchStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return CLOSE;
    }
}
