/*
 * Drives the progress bar of a ProgressWebView as its page loads, then defers to the default
 * WebChromeClient behavior; for any other BridgeWebView it only calls the superclass.
 */
package com.dormenix.shoplittlecat.jsbridge;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dormenix.shoplittlecat.widget.ProgressWebView;

public class BridgeWebChromeClient extends WebChromeClient {

    private BridgeWebView mWebView;

    public BridgeWebChromeClient(BridgeWebView bridgeWebView) {
        this.mWebView = bridgeWebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mWebView instanceof ProgressWebView) {
            // At 100 the bar is hidden rather than set to full.
            if (newProgress == 100) {
                ((ProgressWebView) mWebView).getProgressView().setVisibility(View.GONE);
            } else {
                ((ProgressWebView) mWebView).getProgressView().setProgress(newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
