/*
 * Receives the outcome of an add-device request as request id, device id and HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

/**
 * 添加设备结果回调
 */
public interface AddDeviceCallback {
    void onAddDeviceCallback(int requestId, String deviceId, HmError errorCode);
}
