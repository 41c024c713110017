/*
 * Receives the result of switching a scene as a DAC status list with an HmError, tied to a request
 * id.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.constant.HmError;

import java.util.List;

/**
 * 切换场景结果回调
 */
public interface SwitchSceneCallback {
    void onSwitchSceneStatus(int requestId, List<DacStatus> dacStatusList, HmError errorCode);
}
