/*
 * Holds one device's id, exposed read-only through getDeviceId.
 */
package com.dormenix.shoplittlecat.videoModule;

/**
 * 设备
 */
public class Device {

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
