/*
 * Receives raw bytes of custom data sent from a target.
 */
package com.ixvevan.client.callback;

/**
 * 自定义数据接收回调
 */
public interface CustomDataRecvCallback {
    void onReceiveCustomData(String targetId, byte[] buffer);
}
