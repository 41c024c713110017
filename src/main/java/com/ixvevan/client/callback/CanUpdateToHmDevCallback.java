/*
 * Receives the id of a device that is reported as upgradable.
 */
package com.ixvevan.client.callback;

/**
 * 可升级设备回调
 */
public interface CanUpdateToHmDevCallback {
    void onGetCanUpdateToHmDevice(String deviceId);
}
