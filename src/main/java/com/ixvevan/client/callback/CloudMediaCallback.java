/*
 * Receives replies to cloud storage queries: a calendar list and a media slice list, each matched
 * to its request by request id and carrying an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.constant.HmError;

import java.util.List;

/**
 * 云存储文件回调
 */
public interface CloudMediaCallback {
    void onCloudCalendar(int requestId, List<CalendarInfo> calList, HmError errorCode);

    void onCloudSliceList(int requestId, List<MediaSlice> sliceList, HmError errorCode);
}
