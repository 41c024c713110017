/*
 * Reports the state of a media stream on one device channel, with its VODOption sub-option and an
 * HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VODOption;

/**
 * 流的状态回调
 */
public interface MediaStreamStateCallback {
    void onMediaStreamState(String deviceId, int channelId, VODOption subOption, HmError errorCode);
}
