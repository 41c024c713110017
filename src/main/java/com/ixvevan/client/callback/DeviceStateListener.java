/*
 * Reports a device's change to online or offline, with both the target id and the device id.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.DevicePresenceState;

/**
 * 设备在线状态变化
 */
public interface DeviceStateListener {
    void onDeviceStateChange(String targetId, String deviceId, DevicePresenceState presenceState);
}
