/*
 * Feeds push broadcasts into the app and checks how pages react. A kickout for the stored token
 * shows the exit dialog once and leads to login. A notification marks the message icon unread, and
 * a tap opens or refreshes the message centre. deviceInfo answers with the push service's device
 * id. Broadcasts are sent through the Application and the main looper is idled so the receivers
 * run; the ScriptsWebView shadow records all scripts sent to a WebView, and js finds the page's
 * BridgeWebView by walking the view tree.
 */
package com.dormenix.shoplittlecat.aliPushModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.activity.MainActivity;
import com.dormenix.shoplittlecat.activity.SubActivity;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.event.InitViewEvent;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;
import com.dormenix.shoplittlecat.utils.DialogUtils;
import com.dormenix.shoplittlecat.widget.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes go in as the push service's broadcasts (stand-in MessageReceiver) and come out on the pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AliPushTest.ScriptsWebView.class)
public class AliPushTest {

    /** Keeps every script a page is sent, as the update check may send one after the push. */
    @Implements(WebView.class)
    public static class ScriptsWebView extends ShadowWebView {
        /**
         * One buffer per shadowed WebView, with one script per line, read back by js().
         */
        final StringBuilder scripts = new StringBuilder();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.append(script).append('\n');
            // Calling super keeps the shadow's own last-script record working for other checks.
            super.evaluateJavascript(script, callback);
        }
    }

    private static void deliver(Intent intent) {
        // sendBroadcast only queues delivery; idling the main looper runs the registered
        // receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void kickout(String msgId, String mtk) {
        // The content carries busCode kickout, a msgId that lets repeats be dropped, and an mtk
        // token compared with the stored one.
        deliver(new Intent(MessageReceiver.ACTION_RECEIVE).putExtra("type", "message").putExtra("content",
                "{\"headers\":{\"busCode\":\"kickout\",\"msgId\":\"" + msgId + "\"},\"body\":{\"mtk\":\"" + mtk + "\",\"content\":\"bye\"}}"));
    }

    private static void tap(String id) {
        // ACTION_OPENED with an id in extraMap is the broadcast a tapped notification sends.
        deliver(new Intent(MessageReceiver.ACTION_OPENED).putExtra("extraMap", "{\"id\":\"" + id + "\"}"));
    }

    /**
     * Depth-first search that returns the first view of the given type, or null when the tree has
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static String js(Activity activity) {
        return ((ScriptsWebView) Shadow.extract(find(activity.getWindow().getDecorView(), BridgeWebView.class))).scripts.toString();
    }

    private static int icon(Activity activity) {
        // Title bar child 2 holds the actions, and its child 0 is the message icon.
        ViewGroup actions = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(2);
        return shadowOf(((ImageView) actions.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private static Activity subActivity(String path) {
        // Builds the config a SubActivity reads from its extras under the key config; the path is
        // appended to HOST_URL.
        InitViewEvent config = new InitViewEvent();
        config.setNavType("1");
        config.setUrl(Constants.HOST_URL + path);
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", config);
        return Robolectric.buildActivity(SubActivity.class, new Intent().putExtras(bundle)).setup().get();
    }

    @Test
    public void kickoutForCurrentTokenForcesExitOnce() {
        // The kickout acts only on the token stored under mtk, so it is set to the same value the
        // push carries.
        SPStaticUtils.put("mtk", "T1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        kickout("m1", "T1");
        assertTrue(js(main).contains("forceToExit"));
        CustomDialog dialog = DialogUtils.exitCustomDialog;
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_right).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Constants.HOST_URL + "/auth/login", ((InitViewEvent) login.getParcelableExtra("config")).getUrl());

        // Both a repeated msgId and a push for another token leave the dialog closed.
        kickout("m1", "T1");
        kickout("m2", "T2");
        assertFalse(DialogUtils.exitCustomDialog.isShowing());
    }

    @Test
    public void notificationMarksUnreadAndTapOpensMessageCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A notification-type push switches the main screen's message icon to no_read.
        deliver(new Intent(MessageReceiver.ACTION_RECEIVE).putExtra("type", "notification").putExtra("title", "t"));
        assertEquals(R.mipmap.no_read, icon(main));
        tap("n1");
        assertEquals(R.mipmap.read, icon(main));
        Intent message = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(Constants.HOST_URL + "/message", ((InitViewEvent) message.getParcelableExtra("config")).getUrl());
        // Tapping the same notification id again starts nothing.
        tap("n1");
        assertNull(shadowOf(main).getNextStartedActivity());

        // With the message page already open, a tap refreshes it through refreshMessage instead of
        // starting another page.
        Activity messagePage = subActivity("/message");
        tap("n2");
        assertTrue(js(messagePage).contains("refreshMessage"));
        assertNull(shadowOf(messagePage).getNextStartedActivity());
    }

    @Test
    public void deviceInfoAnswersRegisteredPushDeviceId() {
        Activity page = subActivity("/my");
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        find(page.getWindow().getDecorView(), BridgeWebView.class).onJsCall("deviceInfo", "", "cb1");
        assertTrue(deviceId.length() > 0);
        // The reply JSON is itself a quoted string inside the script, which is why its quotes
        // appear escaped.
        assertTrue(js(page).contains("\\\"deviceId\\\":\\\"" + deviceId + "\\\""));
    }
}
