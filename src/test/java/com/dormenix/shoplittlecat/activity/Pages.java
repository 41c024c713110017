package com.dormenix.shoplittlecat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dormenix.shoplittlecat.event.InitViewEvent;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Opens pages as the app does and plays a page's side of the bridge through BridgeWebView's Java entry. */
final class Pages {
    private static int ids;

    /** Statics outlive a test in Robolectric: a fresh EventBus and empty preferences per test. */
    static void reset() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        SPStaticUtils.clear();
    }

    static <T extends BaseSubActivity> T open(Class<T> cls, String configJson) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", GsonUtils.fromJson(configJson, InitViewEvent.class));
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(bundle)).setup().get();
    }

    static SubActivity open(String configJson) {
        return open(SubActivity.class, configJson);
    }

    /** The page calls a handler; returns Java's reply, or null when none came. */
    static String call(BridgeWebView webView, String handler, String data) throws Exception {
        String id = "cb" + (++ids);
        webView.onJsCall(handler, data, id);
        JSONObject last = last(webView);
        return last != null && id.equals(last.optString("responseId")) ? last.getString("responseData") : null;
    }

    /** The last message Java sent to the page. */
    static JSONObject last(BridgeWebView webView) throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        return js == null ? null : new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    /** The page answers Java's last call. */
    static void reply(BridgeWebView webView, String data) throws Exception {
        webView.onJsResponse(last(webView).getString("callbackId"), data);
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** utilcode's toast puts the text into its own view. */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** utilcode's exitApp ends the process (System.exit), which would end the test run: counted instead. */
    @Implements(AppUtils.class)
    public static class NoExit {
        static int exits;

        @Implementation
        protected static void exitApp() {
            exits++;
        }
    }

    static InitViewEvent config(Intent intent) {
        return intent.getExtras().getParcelable("config");
    }
}
