/*
 * Exercises sub pages opened through Pages.open with a JSON config. Covered are the newWindow
 * handler starting SubActivity or ProgressSubActivity, the title bar, pull-to-refresh and back
 * handling, closeWindow across a stack of pages, the message page's icons, and the offline banner.
 * Each test clears EventBus and preferences first. Pages are built in Robolectric and driven by
 * playing the page's side of the bridge with Pages.call and Pages.reply; the tests then check what
 * Java sent back or which activity it started.
 */
package com.dormenix.shoplittlecat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.widget.ProgressWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sub pages and their bar, pull, back and close. */
@RunWith(RobolectricTestRunner.class)
public class SubPageTest {

    @Before
    public void setUp() {
        Pages.reset();
    }

    private static void back(BaseSubActivity page) {
        // Sends only a back key-down, which is the event the pages' onKeyDown acts on.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static View action(BaseSubActivity page) {
        // The title bar's third child holds the action icons; this returns the first of them.
        return ((ViewGroup) page.titleBar.getChildAt(2)).getChildAt(0);
    }

    @Test
    public void newWindowOpensSubOrProgressPageOnceWithinRepeatWindow() throws Exception {
        // A relative url in the config is loaded under Constants.HOST_URL, as the check on the
        // started intent shows.
        SubActivity home = Pages.open("{\"url\":\"/home\"}");
        String detail = "{\"url\":\"/detail\",\"pageName\":\"detail\"}";
        Pages.call(home.webView, "newWindow", detail);
        Intent next = Pages.next();
        assertEquals(SubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constants.HOST_URL + "/detail", Pages.config(next).getUrl());
        // The same request again straight away starts nothing, because a repeated newWindow inside
        // the repeat window is dropped.
        Pages.call(home.webView, "newWindow", detail);
        assertNull(Pages.next());
        String video = "{\"url\":\"/video\",\"pageName\":\"video\",\"barLoading\":true}";
        // barLoading true makes newWindow choose ProgressSubActivity instead of SubActivity.
        Pages.call(home.webView, "newWindow", video);
        assertEquals(ProgressSubActivity.class.getName(), Pages.next().getComponent().getClassName());
        // Opening the page directly shows that this config gives a ProgressWebView loading the
        // full URL.
        ProgressSubActivity progress = Pages.open(ProgressSubActivity.class, video);
        assertEquals(Constants.HOST_URL + "/video", shadowOf(progress.webView).getLastLoadedUrl());
        assertTrue(progress.webView instanceof ProgressWebView);
    }

    @Test
    public void titleBarPullDownAndRegisteredPullAndBack() throws Exception {
        SubActivity page = Pages.open("{\"url\":\"/detail\",\"title\":\"详情\",\"hasBack\":true,\"pullDown\":true,\"navType\":\"1\"}");
        assertEquals("详情", page.titleBar.getTitle().toString());
        assertEquals(Constants.HOST_URL + "/detail", shadowOf(page.webView).getLastLoadedUrl());

        // With pullDown true, autoRefresh is accepted and the page receives a pullDown call.
        assertTrue(page.refreshLayout.autoRefresh());
        assertEquals("pullDown", Pages.last(page.webView).getString("handlerName"));
        // The page's reply to pullDown ends the refreshing state.
        Pages.reply(page.webView, "");
        assertFalse(ReflectionHelpers.getField(page.refreshLayout, "refreshing"));
        // While the page has registered pull, autoRefresh is refused; releasePull makes it work
        // again.
        Pages.call(page.webView, "registerPull", "");
        assertFalse(page.refreshLayout.autoRefresh());
        Pages.call(page.webView, "releasePull", "");
        assertTrue(page.refreshLayout.autoRefresh());

        // With back registered, the key goes to the page and the activity stays open.
        Pages.call(page.webView, "registerBack", "");
        back(page);
        assertEquals("callBack", Pages.last(page.webView).getString("handlerName"));
        assertFalse(page.isFinishing());
        Pages.call(page.webView, "releaseBack", "");
        // Title bar child 0 is the back button; once back is released, clicking it finishes the
        // page.
        page.titleBar.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void closeWindowClosesTheGivenNumberOfPages() throws Exception {
        SubActivity first = Pages.open("{\"url\":\"/a\"}");
        SubActivity second = Pages.open("{\"url\":\"/b\"}");
        SubActivity third = Pages.open("{\"url\":\"/c\"}");
        // step 2 finishes the calling page and the one under it, so with three pages open only the
        // first remains.
        Pages.call(third.webView, "closeWindow", "{\"step\":2}");
        assertTrue(third.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        Pages.call(first.webView, "closeWindow", "{\"step\":1}");
        assertTrue(first.isFinishing());
    }

    @Test
    public void messagePageAllReadIconAndPageRightIcon() throws Exception {
        SubActivity page = Pages.open("{\"url\":\"/message\",\"toolsWay\":[{\"icon\":\"http://localhost/i.png\",\"name\":\"share\"}]}");
        // The /message page starts with the grey all-read icon; changeAllRead with isSetAsh false
        // switches it to the light one.
        assertEquals(R.mipmap.all_read_gray, shadowOf(((ImageView) action(page)).getDrawable()).getCreatedFromResId());
        Pages.call(page.webView, "changeAllRead", "{\"isSetAsh\":false}");
        assertEquals(R.mipmap.all_read_light, shadowOf(((ImageView) action(page)).getDrawable()).getCreatedFromResId());
        action(page).performClick();
        // Clicking the all-read icon calls the page's clickAllRead handler.
        assertEquals("clickAllRead", Pages.last(page.webView).getString("handlerName"));

        // A changeRightIcon whose name matches the page path leaves a single action icon. Clicking
        // it calls the page with share, the tool name given in toolsWay.
        Pages.call(page.webView, "changeRightIcon", "{\"name\":\"/message\",\"url\":\"http://localhost/r.png\"}");
        assertEquals(1, ((ViewGroup) page.titleBar.getChildAt(2)).getChildCount());
        action(page).performClick();
        assertEquals("share", Pages.last(page.webView).getString("handlerName"));
    }

    /** The system's CONNECTIVITY_ACTION reaches the receiver MyApplication registered through utilcode
     * (static, so registered on the first test's Application: delivered to it directly). */
    private static void connectivityChanged(Context app) throws Exception {
        // Reflection reaches utilcode's private singleton receiver, so the broadcast can be handed
        // to it directly.
        BroadcastReceiver receiver = ReflectionHelpers.callStaticMethod(
                Class.forName("com.blankj.utilcode.util.NetworkUtils$NetworkChangedReceiver"), "getInstance");
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // 1.5 seconds of virtual time lets any delayed banner update run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void offlineBannerFollowsConnectivity() throws Exception {
        SubActivity page = Pages.open("{\"url\":\"/detail\"}");
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app counts as offline, so the banner is shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        connectivityChanged(app);
        assertEquals(View.VISIBLE, page.networkLinear.getVisibility());
        // A connected Wi-Fi network hides the banner again.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        connectivityChanged(app);
        assertEquals(View.GONE, page.networkLinear.getVisibility());
    }
}
