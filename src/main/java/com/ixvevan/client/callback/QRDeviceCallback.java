/*
 * Receives a device found through QR-code network setup, along with its group id.
 */
package com.ixvevan.client.callback;

/**
 * 二维码配网设备回调
 */
public interface QRDeviceCallback {
    void onGetQrDevice(int requestId, String deviceId, String qrCode, int groupId);
}
