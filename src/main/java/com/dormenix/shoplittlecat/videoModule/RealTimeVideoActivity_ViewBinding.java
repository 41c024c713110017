/*
 * Binds RealTimeVideoActivity's view fields to views from its layout through ButterKnife, and
 * clears them again in unbind. The constructor looks up each id in the source view and casts it to
 * the field's type. unbind nulls every field so that views are not kept alive after the layout is
 * gone. The two steps must run in order: bind once, then unbind at most once.
 */
package com.dormenix.shoplittlecat.videoModule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;
import com.ixvevan.client.business.HMMediaRenderView;

import pl.droidsonroids.gif.GifImageView;

public class RealTimeVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a second unbind can be detected.
   */
  private RealTimeVideoActivity target;

  @UiThread
  public RealTimeVideoActivity_ViewBinding(RealTimeVideoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealTimeVideoActivity_ViewBinding(RealTimeVideoActivity target, View source) {
    // Each lookup below throws IllegalStateException naming the field when its id is missing from
    // the source, and fails on cast when the view there is of another type, so the layout and
    // these field types have to stay in step.
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.playBack = Utils.findRequiredViewAsType(source, R.id.play_back, "field 'playBack'", ImageView.class);
    target.closeMute = Utils.findRequiredViewAsType(source, R.id.close_mute, "field 'closeMute'", ImageView.class);
    target.openMute = Utils.findRequiredViewAsType(source, R.id.open_mute, "field 'openMute'", ImageView.class);
    target.screenShot = Utils.findRequiredViewAsType(source, R.id.screen_shot, "field 'screenShot'", ImageView.class);
    target.fullScreen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'fullScreen'", ImageView.class);
    target.zoom = Utils.findRequiredViewAsType(source, R.id.zoom, "field 'zoom'", ImageView.class);
    target.r1 = Utils.findRequiredViewAsType(source, R.id.r1, "field 'r1'", RelativeLayout.class);
    target.obscurationRelative = Utils.findRequiredViewAsType(source, R.id.obscuration_relative, "field 'obscurationRelative'", RelativeLayout.class);
    target.know = Utils.findRequiredViewAsType(source, R.id.know, "field 'know'", ImageView.class);
    // The web view and the HMMediaRenderView are bound in the same way as the plain widgets, so a
    // layout without them fails here rather than at first use.
    target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_webView, "field 'bridgeWebView'", BridgeWebView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", HMMediaRenderView.class);
    target.loadingImage = Utils.findRequiredViewAsType(source, R.id.loading_image, "field 'loadingImage'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.insideBack = Utils.findRequiredViewAsType(source, R.id.inside_back, "field 'insideBack'", ImageView.class);
    target.insideTitle = Utils.findRequiredViewAsType(source, R.id.inside_title, "field 'insideTitle'", TextView.class);
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", GifImageView.class);
    target.hideRelative = Utils.findRequiredViewAsType(source, R.id.hide_relative, "field 'hideRelative'", RelativeLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeVideoActivity target = this.target;
    // A second unbind fails fast with this exception rather than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind call sees null even though the
    // fields are handled afterwards.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to one list must also be
    // added to the other.
    target.back = null;
    target.title = null;
    target.playBack = null;
    target.closeMute = null;
    target.openMute = null;
    target.screenShot = null;
    target.fullScreen = null;
    target.zoom = null;
    target.r1 = null;
    target.obscurationRelative = null;
    target.know = null;
    target.bridgeWebView = null;
    target.videoView = null;
    target.loadingImage = null;
    target.loading = null;
    target.insideBack = null;
    target.insideTitle = null;
    target.gif = null;
    target.hideRelative = null;
    target.image1 = null;
    target.speed = null;
  }
}
