/*
 * Turns each of the three push callbacks into an EventBus post, so screens subscribe by event type
 * instead of extending the receiver.
 */
package com.dormenix.shoplittlecat.aliPushModule;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.blankj.utilcode.util.GsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 接收阿里云推送，转成EventBus事件
 */
public class AliMessageReceiver extends MessageReceiver {

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // The message content is JSON; keys it lacks leave the event's headers or body null.
        EventBus.getDefault().post(GsonUtils.fromJson(cPushMessage.getContent(), AliReceiverMessageEvent.class));
    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        EventBus.getDefault().post(new AliReceiverPushEvent());
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Here the extras arrive as one JSON string, not a Map, and are parsed straight into the
        // click event.
        EventBus.getDefault().post(GsonUtils.fromJson(extraMap, AliClickPushEvent.class));
    }
}
