/*
 * Receives a device's network details as a NetWorkInfo list, the list form of
 * GetNetworkInfoCallback's reply.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.NetWorkInfo;
import com.ixvevan.client.constant.HmError;

import java.util.List;

/**
 * 设备网络信息列表回调
 */
public interface GetNetworkInfoCallbackEx {
    void onGetNetworkInfoEx(int requestId, List<NetWorkInfo> networkInfoList, HmError errorCode);
}
