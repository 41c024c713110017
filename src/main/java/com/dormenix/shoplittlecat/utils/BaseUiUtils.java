/*
 * Applies one page's config to its title bar, refresh layout, web view and loading/retry images,
 * then loads the page URL. The order matters: the web view client, the bridge handlers and the
 * registration are all set before loadUrl.
 */
package com.dormenix.shoplittlecat.utils;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dormenix.shoplittlecat.event.BaseUiEvent;
import com.dormenix.shoplittlecat.event.InitViewEvent;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebViewClient;
import com.dormenix.shoplittlecat.jsbridge.CallBackFunction;
import com.dormenix.shoplittlecat.jsbridge.InitJsBridge;
import com.dormenix.shoplittlecat.widget.CookieTitleBar;

/**
 * 按页面配置(InitViewEvent)设置一个页面：标题栏、下拉刷新、网页和加载/重新加载图
 */
public class BaseUiUtils {

    /**
     * @return 配置里是否给了标题（没有时由网页标题填充）
     */
    public static boolean initBaseView(BaseUiEvent baseUiEvent) {
        InitViewEvent config = baseUiEvent.getInitViewEvent();
        CookieTitleBar titleBar = baseUiEvent.getTitleBar();
        final BridgeWebView webView = baseUiEvent.getWebView();
        //navType "3" 由网页自己画标题栏
        titleBar.setVisibility("3".equals(config.getNavType()) ? View.GONE : View.VISIBLE);
        // Only null counts as missing; an empty string is still set as the title.
        boolean hasTitle = config.getTitle() != null;
        if (hasTitle) {
            titleBar.setTitle(config.getTitle());
        }
        if (config.getTitleColor() != null) {
            // Accepts the color with or without '#': "ff0000" and "#ff0000" both parse as
            // "#ff0000".
            titleBar.setTitleColor(Color.parseColor("#" + config.getTitleColor().replace("#", "")));
        }
        if (config.getBarColor() != null) {
            // Unlike titleColor, barColor must come without '#'.
            titleBar.setBackgroundColor(Color.parseColor("#" + config.getBarColor()));
        }
        if (titleBar.getBackground() != null) {
            // Opacity is all or nothing: a value of 1 or more gives 255, and anything less, such
            // as 0.5, gives 0. mutate() keeps the change to this bar's drawable.
            titleBar.getBackground().mutate().setAlpha(config.getOpacity() >= 1 ? 255 : 0);
        }
        if (config.isHasBack()) {
            // Without hasBack, no left listener is set.
            titleBar.setLeftClickListener(baseUiEvent.getOnClickListener());
        }
        if (config.getToolsWay() != null) {
            for (final InitViewEvent.ToolswayBean tool : config.getToolsWay()) {
                titleBar.addAction(new CookieTitleBar.UrlAction(tool.getIcon()) {
                    @Override
                    public void performAction(View view) {
                        // Each tool button calls the page handler named after the tool, with empty
                        // data; the reply is ignored.
                        webView.callHandler(tool.getName(), "", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                    }
                });
            }
        }
        //下拉刷新
        baseUiEvent.getRefreshLayout().setEnableRefresh(config.isPullDown());
        // The listener is set even when pull-down refresh is disabled.
        baseUiEvent.getRefreshLayout().setOnRefreshListener(baseUiEvent.getOnRefreshListener());
        //网页
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        final RelativeLayout loadingImage = baseUiEvent.getLoadingImage();
        final ImageView clickImage = baseUiEvent.getClickImage();
        // Replaces the client that BridgeWebView set; calling super keeps the bridge script
        // injected on each load.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingImage.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the retry image appears; the loading image is left as it is.
                clickImage.setVisibility(View.VISIBLE);
            }
        });
        //加载失败时点击重新加载
        clickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping retry swaps back to the loading image, which onPageFinished hides again.
                clickImage.setVisibility(View.GONE);
                loadingImage.setVisibility(View.VISIBLE);
                webView.reload();
            }
        });
        InitJsBridge.init(webView, baseUiEvent.getJsBridgeCallBack());
        ManageBridgeWebViewUtils.add(config, webView);
        webView.loadUrl(config.getUrl());
        return hasTitle;
    }
}
