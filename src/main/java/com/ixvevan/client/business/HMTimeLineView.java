/*
 * A public, final subclass of PlaybackView whose overrides only call the superclass, so all
 * timeline behavior comes from PlaybackView. It adds two public mode constants.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.util.AttributeSet;

public final class HMTimeLineView extends PlaybackView {
  public static final int TIME_LINE_MODE_RECORD = 1002;
  public static final int TIME_LINE_MODE_CLOUD = 1003;

  public HMTimeLineView(Context context) {
    super(context);
  }

  public HMTimeLineView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HMTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void startTimeLine(String deviceId, String time) {
    super.startTimeLine(deviceId, time);
  }

  @Override
  public void startTimeLine(String deviceId, String time, int timeLineMode) {
    super.startTimeLine(deviceId, time, timeLineMode);
  }

  @Override
  public void setDeviceName(String deviceName) {
    super.setDeviceName(deviceName);
  }

  @Override
  public void stopStream() {
    super.stopStream();
  }

  @Override
  public void continueStream() {
    super.continueStream();
  }

  @Override
  public void destroy() {
    super.destroy();
  }
}
