/*
 * Maps a device's offline and online presence to 0 and 1. intValue gives the code, and valueOfInt
 * recovers the constant by scanning values() for a matching code.
 */
package com.ixvevan.client.constant;

/**
 * 设备在线状态
 */
public enum DevicePresenceState {
    /**
     * 离线
     */
    OFFLINE(0),
    /**
     * 在线
     */
    ONLINE(1);

    private int value;

    DevicePresenceState(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Any value other than 1 reads as OFFLINE.
     */
    public static DevicePresenceState valueOfInt(int value) {
        for (DevicePresenceState item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return OFFLINE;
    }
}
