/*
 * Calls InitJsBridge handlers on SubActivity pages opened through Pages. It then checks each
 * reply's JSON, the stored preferences and the activities started, covering device status, cache,
 * token, login and page-to-page messages.
 */
package com.dormenix.shoplittlecat.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ixvevan.client.business.HMViewer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** InitJsBridge's handlers as a page calls them (newWindow, closeWindow, back, pull and icons: SubPageTest). */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {

    @Before
    public void setUp() {
        Pages.reset();
    }

    @Test
    public void deviceAndCacheHandlersReplyToThePage() throws Exception {
        SubActivity page = Pages.open("{\"url\":\"/my/setting\"}");
        Pages.call(page.webView, "toast", "saved");
        assertEquals("saved", Pages.toast());

        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected Wi-Fi network, which isWifiConnection must then
        // report as true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(new JSONObject(Pages.call(page.webView, "isWifiConnection", "")).getBoolean("wifiStatus"));

        // A 2048-byte cache file must read as 2048 / 1024 = 2.00KB. After clearCache reports 1,
        // the size must read 0B.
        try (FileOutputStream out = new FileOutputStream(new File(page.getCacheDir(), "page.bin"))) {
            out.write(new byte[2048]);
        }
        assertEquals("2.00KB", new JSONObject(Pages.call(page.webView, "cacheSize", "")).getString("cacheSize"));
        assertEquals(1, new JSONObject(Pages.call(page.webView, "clearCache", "")).getInt("clearSuccess"));
        assertEquals("0B", new JSONObject(Pages.call(page.webView, "cacheSize", "")).getString("cacheSize"));

        SPStaticUtils.put("mtk", "t0");
        // clearToken sends no reply and leaves mtk as an empty string.
        assertNull(Pages.call(page.webView, "clearToken", ""));
        assertEquals("", SPStaticUtils.getString("mtk"));
    }

    @Test
    public void loginSuccessOnSplashLoginPageStoresTokenLogsSdkInAndOpensMain() throws Exception {
        // The SplashActivity_login flag set here must be cleared by loginSuccess.
        SPStaticUtils.put("SplashActivity_login", true);
        SubActivity login = Pages.open("{\"url\":\"/auth/login\",\"navType\":\"3\"}");
        // loginSuccess must store mtk and userId, log the HMViewer user in, start MainActivity and
        // finish this page.
        Pages.call(login.webView, "loginSuccess", "{\"mtk\":\"t1\",\"title\":\"一号店\",\"userId\":\"u1\"}");
        assertEquals("t1", SPStaticUtils.getString("mtk"));
        assertEquals("u1", SPStaticUtils.getString("userId"));
        assertTrue(HMViewer.getInstance().getHmViewerUser().isLogin());
        assertEquals(MainActivity.class.getName(), Pages.next().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(SPStaticUtils.getBoolean("SplashActivity_login"));
    }

    @Test
    public void informWebViewReachesTheNamedPageAndDefaultHandlerEveryPage() throws Exception {
        SubActivity list = Pages.open("{\"url\":\"/list\",\"pageName\":\"list\"}");
        SubActivity edit = Pages.open("{\"url\":\"/edit\",\"pageName\":\"edit\"}");
        // informWebView delivers data only to the page whose pageName matches name; the sending
        // page gets nothing.
        Pages.call(edit.webView, "informWebView", "{\"name\":\"list\",\"data\":\"changed\"}");
        assertEquals("changed", Pages.last(list.webView).getString("data"));
        assertNull(Pages.last(edit.webView));
        // A name that no page has reaches no page, so list keeps its earlier data.
        Pages.call(edit.webView, "informWebView", "{\"name\":\"gone\",\"data\":\"lost\"}");
        assertEquals("changed", Pages.last(list.webView).getString("data"));

        // An unregistered handler name falls to the default handler, which passes the data to
        // every open page.
        edit.webView.onJsCall("noSuchHandler", "hello", "");
        assertEquals("hello", Pages.last(list.webView).getString("data"));
        assertEquals("hello", Pages.last(edit.webView).getString("data"));
    }
}
