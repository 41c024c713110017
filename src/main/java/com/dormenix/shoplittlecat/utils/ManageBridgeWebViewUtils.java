/*
 * Keeps a static registry of open pages and their web views, keyed by each page's configuration
 * event, and relays posted messages by page name. informWebView scans the registered pages in
 * registration order, and on the first whose page name equals the message name it posts an
 * InformWebViewEvent with that name and data on the default EventBus.
 */
package com.dormenix.shoplittlecat.utils;

import com.dormenix.shoplittlecat.event.InformWebViewEvent;
import com.dormenix.shoplittlecat.event.InitViewEvent;
import com.dormenix.shoplittlecat.event.PostMessageEvent;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 管理打开的页面：按页面配置记录其 BridgeWebView，informWebView 把数据发给指定 pageName 的页面
 */
public class ManageBridgeWebViewUtils {
    /**
     * A LinkedHashMap keeps registration order, so the earliest page registered under a given name
     * is the one that gets matched. Entries stay until removeWebView is called with an equal key.
     */
    private static final Map<InitViewEvent, BridgeWebView> WEB_VIEWS = new LinkedHashMap<>();

    public static void add(InitViewEvent initViewEvent, BridgeWebView webView) {
        WEB_VIEWS.put(initViewEvent, webView);
    }

    public static void removeWebView(InitViewEvent initViewEvent) {
        WEB_VIEWS.remove(initViewEvent);
    }

    public static void informWebView(PostMessageEvent postMessageEvent) {
        for (InitViewEvent page : WEB_VIEWS.keySet()) {
            // A null message name matches no page, so nothing is posted. The return after the
            // first match means several pages sharing one name still produce exactly one event.
            if (postMessageEvent.getName() != null && postMessageEvent.getName().equals(page.getPageName())) {
                EventBus.getDefault().post(new InformWebViewEvent(postMessageEvent.getName(), postMessageEvent.getData()));
                return;
            }
        }
    }
}
