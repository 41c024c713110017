package com.ixvevan.client.bean;

/**
 * Device id found for an AP ssid or address.
 */
public class DeviceIdBySsidInfo {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
