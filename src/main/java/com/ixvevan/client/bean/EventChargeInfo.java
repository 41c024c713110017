package com.ixvevan.client.bean;

/**
 * Event storage service of a device: whether it is supported and how many days it keeps.
 */
public class EventChargeInfo {
    private boolean support;
    private int storageDay;

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public int getStorageDay() {
        return storageDay;
    }

    public void setStorageDay(int storageDay) {
        this.storageDay = storageDay;
    }
}
