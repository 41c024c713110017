/*
 * Receives the Wi-Fi networks a device reports, as SSID strings, for a request.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

import java.util.List;

/**
 * 设备WiFi列表回调
 */
public interface GetWifiListCallback {
    void onGetWifiList(int requestId, List<String> wiFiSsidList, HmError errorCode);
}
