/*
 * Reports that a device's configuration changed, naming which DeviceCfgItem group changed.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.DeviceCfgItem;

/**
 * 设备通知客户端配置变动
 */
public interface DeviceConfigUpdateCallback {
    void onDeviceConfigUpdate(String deviceId, DeviceCfgItem deviceCfgItem);
}
