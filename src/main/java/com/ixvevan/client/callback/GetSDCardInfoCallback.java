/*
 * Receives an SD card's capacity and free space for a request, with HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

/**
 * SD卡信息回调
 */
public interface GetSDCardInfoCallback {
    void onGetSDCardInfo(int requestId, int capacity, int freespace, HmError errorCode);
}
