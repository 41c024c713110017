/*
 * Receives the number of SMS messages left for a request.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

/**
 * 剩余短信条数回调
 */
public interface GetSMSNumCallback {
    void onGetSmsNum(int requestId, int smsNum, HmError errorCode);
}
