/*
 * Holds references to one page's UI pieces and callbacks: its page settings, title bar,
 * pull-to-refresh layout, bridge web view, hosting activity, click and refresh listeners, a
 * clickable image, a loading container and a bridge callback. It has no logic beyond plain get and
 * set pairs. Every field stays null until it is set, and nothing links one field to another, so
 * whoever fills the holder decides which parts are present.
 */
package com.dormenix.shoplittlecat.event;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;
import com.dormenix.shoplittlecat.jsbridge.JsBridgeCallBack;
import com.dormenix.shoplittlecat.widget.CookieTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class BaseUiEvent {
    /**
     * Page settings. Its getters turn a blank title or colour into null and build the full url, so
     * read those values through the getters rather than the raw fields.
     */
    private InitViewEvent initViewEvent;
    private CookieTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private BridgeWebView webView;
    /**
     * A plain strong reference, so the activity and the views held below stay reachable for as
     * long as this holder does.
     */
    private Activity activity;
    private View.OnClickListener onClickListener;
    private OnRefreshListener onRefreshListener;
    private ImageView clickImage;
    /**
     * Typed as RelativeLayout, so it holds a layout container, not an ImageView.
     */
    private RelativeLayout loadingImage;
    private JsBridgeCallBack jsBridgeCallBack;

    public InitViewEvent getInitViewEvent() {
        return initViewEvent;
    }

    public void setInitViewEvent(InitViewEvent initViewEvent) {
        this.initViewEvent = initViewEvent;
    }

    public CookieTitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitleBar(CookieTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public void setWebView(BridgeWebView webView) {
        this.webView = webView;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public ImageView getClickImage() {
        return clickImage;
    }

    public void setClickImage(ImageView clickImage) {
        this.clickImage = clickImage;
    }

    public RelativeLayout getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(RelativeLayout loadingImage) {
        this.loadingImage = loadingImage;
    }

    public JsBridgeCallBack getJsBridgeCallBack() {
        return jsBridgeCallBack;
    }

    public void setJsBridgeCallBack(JsBridgeCallBack jsBridgeCallBack) {
        this.jsBridgeCallBack = jsBridgeCallBack;
    }
}
