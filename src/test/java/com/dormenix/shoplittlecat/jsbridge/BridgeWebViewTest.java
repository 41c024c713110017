/*
 * Tests BridgeWebView's Java side of the page bridge. A page call is run by its registered handler
 * on the main thread and answered through WebViewJavascriptBridge._dispatch with the call's id. No
 * answer is sent when the call has no callback id. A page load injects the bridge script and
 * registers the JavaScript interface under NATIVE_NAME. Each test uses a fresh BridgeWebView on
 * the Robolectric application.
 */
package com.dormenix.shoplittlecat.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dormenix.shoplittlecat.constant.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    private BridgeWebView webView;

    @Before
    public void setUp() {
        webView = new BridgeWebView(RuntimeEnvironment.getApplication());
    }

    /** The message Java last handed to the page's WebViewJavascriptBridge._dispatch. */
    private JSONObject lastDispatch() throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("WebViewJavascriptBridge._dispatch("));
        // The message is the JSON between the script's first '(' and its last ')'.
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    @Test
    public void callWithoutCallbackIdGetsNoReply() {
        webView.registerHandler("echo", (data, function) -> function.onCallBack(data));
        // An empty callback id means the handler's reply is dropped, so no script is ever
        // evaluated.
        webView.onJsCall("echo", "hi", "");
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void pageCallFromBridgeThreadRunsOnMainThread() throws Exception {
        List<Thread> threads = new ArrayList<>();
        webView.registerHandler("echo", (data, function) -> {
            threads.add(Thread.currentThread());
            function.onCallBack(data);
        });
        // The call comes from a thread other than the main one, as it would from the page's
        // JavaScript interface thread; onJsCall only posts the work to the main looper.
        Thread bridgeThread = new Thread(() -> webView.onJsCall("echo", "hi", "cb_3_1"));
        bridgeThread.start();
        bridgeThread.join();
        // The handler has not run yet, because the main looper has not been idled.
        assertTrue(threads.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
        assertEquals("cb_3_1", lastDispatch().getString("responseId"));
    }

    @Test
    public void pageLoadInjectsBridgeScript() {
        // The shadow fires the page-load callbacks on the next load, and that is where the bridge
        // script gets injected.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl(Constants.HOST_URL + "/page");
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js.contains("window.WebViewJavascriptBridge = {"));
        assertTrue(js.contains("nativeBridge.onJsCall(handlerName"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(webView, shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_NAME));
    }
}
