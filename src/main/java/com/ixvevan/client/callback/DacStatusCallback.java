/*
 * Receives the DAC status list that answers a request id, with an HmError for that request.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.constant.HmError;

import java.util.List;

/**
 * DAC状态回调
 */
public interface DacStatusCallback {
    void onGetDacStatus(int requestId, List<DacStatus> dacStatusList, HmError errorCode);
}
