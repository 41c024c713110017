/*
 * Receives one network's type, IP address, port, subnet mask and gateway for a request, with
 * HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

/**
 * 设备网络信息回调
 */
public interface GetNetworkInfoCallback {
    void onGetNetworkInfo(int requestId, int networkType, String ipAddress, int port, String subnetMask, String gateway, HmError errorCode);
}
