// Stand-in for the Alibaba cloud push SDK (not served): the receiver base class. The push service
// delivers by broadcast; a RECEIVE intent with extra "type" "message" (content)
// or "notification" (title, summary, extraMap as a JSON object), or a NOTIFICATION_OPENED intent
// (title, summary, extraMap), is handed to the matching method.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String extra = intent.getStringExtra("extraMap");
        if (ACTION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, title, intent.getStringExtra("summary"), extra);
        } else if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        } else if ("message".equals(intent.getStringExtra("type"))) {
            onMessage(context, new CPushMessage(intent.getStringExtra("content")));
        } else if ("notification".equals(intent.getStringExtra("type"))) {
            Map<String, String> map = new HashMap<>();
            try {
                JSONObject json = new JSONObject(extra == null ? "{}" : extra);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onNotification(context, title, intent.getStringExtra("summary"), map);
        }
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }
}
