/*
 * Maps no network, Wi-Fi and mobile data to the codes 0, 1 and 2. intValue gives the code, and
 * valueOfInt scans values() for the matching code to turn a received int back into a constant.
 */
package com.ixvevan.client.constant;

/**
 * 本地网络类型
 */
public enum NetWorkType {
    /**
     * 无网络
     */
    NONET(0),
    /**
     * WiFi
     */
    WIFI(1),
    /**
     * 移动网络
     */
    NET_4G(2);

    private int value;

    NetWorkType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * An unknown value reads as NONET.
     */
    public static NetWorkType valueOfInt(int value) {
        for (NetWorkType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return NONET;
    }
}
