/*
 * Receives one device found by a local network search: its ids, IP, MAC and OS type.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.OSType;

/**
 * 局域网搜索结果回调
 */
public interface LanSearchCallback {
    void onLanSearchDevice(String deviceId, String deviceGUID, String ipAddress, String macAddress, OSType osType);
}
