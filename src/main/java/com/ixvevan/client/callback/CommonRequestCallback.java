/*
 * Receives a request's outcome when only an error code comes back.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

/**
 * 通用请求结果回调
 */
public interface CommonRequestCallback {
    void onCommonRequestResult(int requestId, HmError errorCode);
}
