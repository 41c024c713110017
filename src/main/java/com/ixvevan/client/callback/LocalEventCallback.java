/*
 * Receives local event replies: a calendar list and an event list, each answering a request id
 * with an HmError. It also receives new-event notices that carry a target, a type and a time but
 * no request id.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.HmError;

import java.util.List;

/**
 * 本地事件回调
 */
public interface LocalEventCallback {
    void onGetLocalEventCalendar(int requestId, List<CalendarInfo> calList, HmError errorCode);

    void onGetLocalEventList(int requestId, List<Event> eventList, HmError errorCode);

    void onNewLocalEventNotify(String targetId, int eventType, String eventTime);
}
