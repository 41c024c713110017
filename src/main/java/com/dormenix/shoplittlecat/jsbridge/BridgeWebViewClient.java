package com.dormenix.shoplittlecat.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * BridgeWebView's client: puts the bridge script into each loaded page. A client set in its place
 * must extend this and call super.onPageFinished.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectScript();
    }
}
