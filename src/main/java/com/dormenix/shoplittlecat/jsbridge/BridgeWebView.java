/*
 * Two-way message passing between Java and the page, with replies matched by id. Java's calls go
 * through dispatch, which files the reply callback under a new id and evaluates the page's
 * _dispatch on the main thread. The page's calls arrive on the WebView's background thread, move
 * to the main thread and are routed by name; replies to Java's calls return through onJsResponse.
 * The script must be injected on each page load before either side can talk.
 */
package com.dormenix.shoplittlecat.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * WebView joined to its page by WebViewJavascriptBridge.js (assets), which BridgeWebViewClient
 * injects when a page has loaded. The page calls Java through onJsCall / onJsResponse (the
 * interface object "WebViewJavascriptBridgeNative"); Java reaches the page by evaluating
 * WebViewJavascriptBridge._dispatch(message).
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    /**
     * Read once from assets and cached in the static script field for all instances.
     */
    public static final String SCRIPT_ASSET = "WebViewJavascriptBridge.js";
    public static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * The first reply carrying an entry's id removes that entry, so each callback runs at most
     * once.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Bound to the main looper, so runOnMain can move work there from the bridge thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * setDefaultHandler(null) makes calls to unknown names be dropped without a reply.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Only the @JavascriptInterface methods of this object can be reached from the page under
        // this name.
        addJavascriptInterface(this, NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * A second registration under the same name replaces the first.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        dispatch(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        // A null handlerName leaves that key out of the JSON, because putting null removes it.
        dispatch(null, data, responseCallback);
    }

    /**
     * The page's call of a Java handler: an unknown or empty name goes to the default handler; a
     * reply is sent back to the page only when callbackId is not empty.
     */
    @JavascriptInterface
    public void onJsCall(final String handlerName, final String data, final String callbackId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
                if (handler == null) {
                    handler = defaultHandler;
                }
                // With no handler at all, the call is dropped and the page gets no reply.
                if (handler == null) {
                    return;
                }
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String responseData) {
                        // The page sent no callbackId, so it expects no reply and the result is
                        // discarded.
                        if (callbackId == null || callbackId.isEmpty()) {
                            return;
                        }
                        JSONObject message = new JSONObject();
                        try {
                            message.put("responseId", callbackId);
                            message.put("responseData", responseData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        evaluateDispatch(message);
                    }
                });
            }
        });
    }

    /**
     * The page's reply to a call from Java, callbackId being the one Java sent with the call.
     */
    @JavascriptInterface
    public void onJsResponse(final String callbackId, final String data) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // An unknown or already answered id finds nothing and is ignored.
                CallBackFunction function = responseCallbacks.remove(callbackId);
                if (function != null) {
                    function.onCallBack(data);
                }
            }
        });
    }

    /**
     * Puts the page side of the bridge into the loaded page.
     */
    public void injectScript() {
        // Each navigation starts a fresh JavaScript context, so this runs after every page
        // finishes loading.
        evaluateJavascript(readScript(getContext()), null);
    }

    private void dispatch(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                // Example: the first call at time t gets "java_cb_1_t"; the counter together with
                // the clock keeps ids distinct.
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                // Stored before the message is sent, so even a fast reply finds it.
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        evaluateDispatch(message);
    }

    private void evaluateDispatch(JSONObject message) {
        // The JSON text is itself a valid JavaScript object literal, so it is placed directly as
        // the argument.
        final String script = "WebViewJavascriptBridge._dispatch(" + message + ");";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the work runs inline, which keeps the caller's order; on any other
        // thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static String script;

    private static synchronized String readScript(Context context) {
        if (script == null) {
            try (InputStream in = context.getAssets().open(SCRIPT_ASSET);
                 Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                // The "\A" delimiter makes the whole stream a single token; an empty asset yields
                // "".
                script = scanner.hasNext() ? scanner.next() : "";
            } catch (Exception e) {
                // A read failure leaves script null, so the next call tries the read again.
                throw new IllegalStateException(e);
            }
        }
        return script;
    }
}
