/*
 * Registers, on one BridgeWebView, the named handlers that JavaScript can call. Some names are
 * served here directly: cache size and clearing, device info, Wi-Fi state, toasts, login storage,
 * token clearing, and event posting through EventBus or ManageBridgeWebViewUtils. The rest, plus
 * the default handler, pass the raw payload and reply function unchanged to the JsBridgeCallBack
 * supplied by the host. Replies go back to JavaScript as JSON text through the CallBackFunction.
 */
package com.dormenix.shoplittlecat.jsbridge;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.business.HMViewer;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.event.InitViewEvent;
import com.dormenix.shoplittlecat.event.LoginSuccessEvent;
import com.dormenix.shoplittlecat.event.PostMessageEvent;
import com.dormenix.shoplittlecat.event.StatusEvent;
import com.dormenix.shoplittlecat.utils.GeneralUtils;
import com.dormenix.shoplittlecat.utils.ManageBridgeWebViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class InitJsBridge {

    /**
     * jsBridgeCallBack must be non-null, since every delegating handler calls it without a check.
     */
    public static void init(BridgeWebView webView, JsBridgeCallBack jsBridgeCallBack) {
        // One-element array so the anonymous newWindow handler can update the time of its last
        // accepted call, as a captured local must be effectively final. Each init call gets its
        // own timer, while the page name it is compared with lives in shared preferences.
        final long[] clickTime = {0};
        // Unmatched messages go to the host through this handler instead of DefaultHandler's fixed
        // reply.
        webView.setDefaultHandler(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                jsBridgeCallBack.defaultHandler(data, function);
            }
        });

        webView.registerHandler("newWindow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Parses the JSON payload into InitViewEvent to read the requested page name.
                InitViewEvent initViewEvent = GsonUtils.fromJson(data, InitViewEvent.class);
                // The repeat guard applies only when the requested page equals the last page
                // stored under "pageName"; for example, opening "A" and then "A" again quickly is
                // dropped, while "A" then "B" is forwarded whatever the timing.
                if (StringUtils.equals(SPStaticUtils.getString("pageName"), initViewEvent.getPageName())) {
                    // GeneralUtils judges whether too little time has passed since the last
                    // accepted call; a dropped call returns without replying and leaves both the
                    // stored page name and the timer unchanged.
                    if (GeneralUtils.isFastDoubleClick(clickTime[0])) {
                        Log.d("GeneraUtils", "NEW_WINDOW  double click less then 1s");
                        return;
                    }
                }
                jsBridgeCallBack.newWindowHandler(data, function);
                // Recorded only after the host has handled the request, so the next call is
                // compared with this page and this time.
                SPStaticUtils.put("pageName", initViewEvent.getPageName());
                clickTime[0] = System.currentTimeMillis();
            }
        });

        // This and the later file, pull, video, image, update and icon names only forward the
        // payload and reply function to the host, so any reply comes from there.
        webView.registerHandler("closeWindow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                jsBridgeCallBack.closeWindowHandler(data, function);
            }
        });

        webView.registerHandler("registerBack", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                jsBridgeCallBack.registerBackHandler(data, function);
            }
        });

        webView.registerHandler("releaseBack", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                jsBridgeCallBack.releaseBackHandler(data, function);
            }
        });

        webView.registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The raw payload string is shown as the toast text, and nothing is sent back to
                // JavaScript.
                ToastUtils.showShort(data);
            }
        });


        webView.registerHandler("clearCache", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                /**
                 *清除缓存
                 *把结果返回给前端
                 */
               int clearSuccess = GeneralUtils.clearCache();
                // The reply has the form {"clearSuccess": n}, carrying the int returned by
                // GeneralUtils.clearCache.
                JSONObject jsonObject = new JSONObject();
                // JSONObject.put only throws for a null key or a non-finite double, so with these
                // fixed keys the catch is not reached and the reply below is still sent.
                try {
                    jsonObject.put("clearSuccess",clearSuccess);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // function is called without a null check, so this name expects JavaScript to pass
                // a callback.
                function.onCallBack(String.valueOf(jsonObject));
            }
        });

        webView.registerHandler("cacheSize", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                /**
                 *获取缓存文件大小
                 *返回给前端
                 */
                String cacheSize = GeneralUtils.getCacheSize();
                // The reply has the form {"cacheSize": text}, carrying the string from
                // GeneralUtils.getCacheSize unchanged.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("cacheSize",cacheSize);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(String.valueOf(jsonObject));
            }
        });

        //postMessage
        webView.registerHandler("informWebView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Hands the parsed message to ManageBridgeWebViewUtils.informWebView; this handler
                // sends no reply.
                PostMessageEvent postMessageEvent = GsonUtils.fromJson(data, PostMessageEvent.class);
                ManageBridgeWebViewUtils.informWebView(postMessageEvent);
            }
        });

        webView.registerHandler("deviceInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("terminalType",1);
                    // The device id comes from Constants.ALI_DEVICE_ID when it is non-empty,
                    // otherwise from the value saved under "aliDeviceId".
                    if (!StringUtils.isEmpty(Constants.ALI_DEVICE_ID)) {
                        jsonObject.put("deviceId",Constants.ALI_DEVICE_ID);
                    } else {
                        jsonObject.put("deviceId",SPStaticUtils.getString("aliDeviceId"));
                    }
                    jsonObject.put("appVersion","2.2.0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(String.valueOf(jsonObject));

            }
        });

        webView.registerHandler("loginSuccess", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Title, mtk and userId are saved to shared preferences before the event is
                // posted, so EventBus subscribers that read those keys see the new values.
                LoginSuccessEvent loginSuccessEvent = GsonUtils.fromJson(data, LoginSuccessEvent.class);
                SPStaticUtils.put("title",loginSuccessEvent.getTitle());
                SPStaticUtils.put("mtk", loginSuccessEvent.getMtk());
                SPStaticUtils.put("userId",loginSuccessEvent.getUserId());
                EventBus.getDefault().post(loginSuccessEvent);
                // sdk未登录时，通过第三方平台方式登录
                if (!HMViewer.getInstance().getHmViewerUser().isLogin()){
                    HMViewer.getInstance().getHmViewerUser().loginByThirdPlatform(80, loginSuccessEvent.getUserId(), "");
                }
            }
        });

        webView.registerHandler("downloadFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                jsBridgeCallBack.downloadFileHandler(data,function);
            }
        });

        webView.registerHandler("openFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                jsBridgeCallBack.openFileHandler(data,function);
            }
        });

        webView.registerHandler("registerPull", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                jsBridgeCallBack.registerPullHandler(data,function);
            }
        });

        webView.registerHandler("releasePull", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                jsBridgeCallBack.releasePullHandler(data,function);
            }
        });

        webView.registerHandler("clearToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Overwrites the stored mtk with an empty string rather than removing the key, and
                // sends no reply.
                SPStaticUtils.put("mtk","");
            }
        });

        webView.registerHandler("isWifiConnection", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The reply has the form {"wifiStatus": true} or false, taken from
                    // NetworkUtils.isWifiConnected at call time.
                    jsonObject.put("wifiStatus",NetworkUtils.isWifiConnected());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(String.valueOf(jsonObject));
            }
        });

        webView.registerHandler("playVideoWindow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                jsBridgeCallBack.playVideoWindowHandler(data,function);
            }
        });

        webView.registerHandler("showBigImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                jsBridgeCallBack.showBigImageHandler(data,function);
            }
        });

        webView.registerHandler("changeAllRead", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Parses the payload into StatusEvent and posts it on the default EventBus;
                // subscribers decide what follows, and no reply is sent.
                StatusEvent statusEvent = GsonUtils.fromJson(data, StatusEvent.class);
                EventBus.getDefault().post(statusEvent);
            }
        });

        webView.registerHandler("checkUpdate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                jsBridgeCallBack.checkUpdateHandler(data, function);
            }
        });

        webView.registerHandler("changeRightIcon", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                jsBridgeCallBack.changeRightIconHandler(data, function);
            }
        });
    }
}
