/*
 * Receives a time zone's title and value, with its daylight-saving flag passed as an int.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

/**
 * 时区信息回调
 */
public interface GetTimeZoneCallback {
    void onGetTimeZone(int requestId, String timeZoneTitle, int timeZoneValue, int hasDst, HmError errorCode);
}
