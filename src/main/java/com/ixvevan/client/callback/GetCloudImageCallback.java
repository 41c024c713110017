/*
 * Receives a local JPEG file path for a cloud event image request.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

/**
 * 云端事件图片回调
 */
public interface GetCloudImageCallback {
    void onGetCloudImage(int requestId, String jpgPath, HmError errorCode);
}
