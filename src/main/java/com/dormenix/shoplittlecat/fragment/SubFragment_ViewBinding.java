/*
 * Binds the six SubFragment view fields by looking each one up by id in the inflated view and
 * casting it to the field's type, failing with an exception when a required view is missing.
 * unbind nulls the same fields and the target, so the fragment holds no views afterwards.
 */
package com.dormenix.shoplittlecat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;
import com.dormenix.shoplittlecat.widget.CookieTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubFragment_ViewBinding implements Unbinder {
  private SubFragment target;

  @UiThread
  public SubFragment_ViewBinding(SubFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", BridgeWebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CookieTitleBar.class);
    target.clickImage = Utils.findRequiredViewAsType(source, R.id.click_image, "field 'clickImage'", ImageView.class);
    target.loadingImage = Utils.findRequiredViewAsType(source, R.id.loading_image, "field 'loadingImage'", RelativeLayout.class);
    target.networkLinear = Utils.findRequiredViewAsType(source, R.id.network_linear, "field 'networkLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.refreshLayout = null;
    target.titleBar = null;
    target.clickImage = null;
    target.loadingImage = null;
    target.networkLinear = null;
  }
}
