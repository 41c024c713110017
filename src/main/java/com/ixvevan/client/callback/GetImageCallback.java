/*
 * Receives a recording event image as bitmap bytes for a request.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

/**
 * 录像事件图片回调
 */
public interface GetImageCallback {
    void onGetImage(int requestId, byte[] bitmapData, HmError errorCode);
}
