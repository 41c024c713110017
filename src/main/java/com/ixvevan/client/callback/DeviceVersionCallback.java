/*
 * Carries notice of a new version for one device, with URL, MD5 and size.
 */
package com.ixvevan.client.callback;

/**
 * 设备新版本通知
 */
public interface DeviceVersionCallback {
    void onDeviceVersionNotice(String deviceId, String version, String url, String md5, int fileSize);
}
