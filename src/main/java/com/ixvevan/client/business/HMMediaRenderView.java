/*
 * A GLSurfaceView that exposes stream playback, talk, mute, snapshot, local recording, VR mode and
 * joystick control, and passes each call straight to a StreamPlayer created during construction.
 * Touch events and configuration changes go to the same controller, so orientation reaches it
 * either from the system or from orientationChanged. The nested callback interfaces are handed to
 * the controller as they are, and it decides when to call them.
 */
package com.ixvevan.client.business;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;

public class HMMediaRenderView extends GLSurfaceView {
  private StreamPlayer renderController;

  public HMMediaRenderView(Context context) {
    super(context);
    initView(context);
  }

  public HMMediaRenderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * Requests OpenGL ES 2 with 8-bit RGBA, a 16-bit depth buffer and no stencil. The context is
   * cast to Activity, so any other context throws ClassCastException. The keep-screen-on flag is
   * set on the whole window and nothing here clears it.
   */
  private void initView(Context context) {
    setEGLContextClientVersion(2);
    setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    renderController = new StreamPlayer(context, this);
    ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  public void initStream(String deviceId, int channelId, int streamType, VRMode vrMode) {
    renderController.initStream(deviceId, channelId, streamType, vrMode);
  }

  public void startRealTimeStream() {
    renderController.startRealTimeStream();
  }

  public void startRecordStream(String startTime) {
    renderController.startRecordStream(startTime);
  }

  public void startCloudStream(String time) {
    renderController.startCloudStream(time);
  }

  public void switchStream(int streamType) {
    renderController.switchStream(streamType);
  }

  public void switchVRMode(VRMode vrMode) {
    renderController.setVrMode(vrMode);
  }

  public void pauseRecordStream() {
    renderController.pauseRecord();
  }

  public void resumeRecordStream() {
    renderController.resumeRecord();
  }

  public void stopStream() {
    renderController.stopStream();
  }

  public void startTalk() {
    renderController.startTalk();
  }

  public void stopTalk() {
    renderController.stopTalk();
  }

  public void startMute() {
    renderController.startMute();
  }

  public void stopMute() {
    renderController.stopMute();
  }

  /**
   * Returns whatever the controller captures from the current video.
   */
  public Bitmap captureVideoImage() {
    return renderController.captureBitmap();
  }

  /**
   * The boolean result comes from the controller unchanged, as it does for stopLocalRecord.
   */
  public boolean startLocalRecord(String path) {
    return renderController.startRecord(path);
  }

  public boolean stopLocalRecord() {
    return renderController.stopRecord();
  }

  public void enableAutoCruise(boolean enable) {
    renderController.setAutoCruise(enable);
  }

  /**
   * Lets callers report orientation themselves through the same controller path that
   * onConfigurationChanged uses.
   */
  public void orientationChanged(int orientation) {
    renderController.onOrientationChanged(orientation);
  }

  public void simulatorVirtualJoysticControl(VRVirtualJoysticDirection direction) {
    renderController.handleJoystick(direction);
  }

  public void setVideoRenderType(HmGLRenderer.VideoRenderType videoRenderType) {
    renderController.setVideoRenderType(videoRenderType);
  }

  /**
   * Releases the controller only; the GL surface's own lifecycle is left to the view.
   */
  public void destroy() {
    renderController.release();
  }

  /**
   * The controller's result decides whether the touch is consumed.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return renderController.onTouch(event);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Orientation is read from the resources after super has handled the change, not from
    // newConfig.
    int orientation = getResources().getConfiguration().orientation;
    renderController.onOrientationChanged(orientation);
  }

  public void setStreamChannelCreatedCallback(StreamChannelCreatedCallback streamChannelCreatedCallback) {
    renderController.setStreamChannelCreatedCallback(streamChannelCreatedCallback);
  }

  public void setFirstVideoFrameShowCallback(FirstVideoFrameShowCallback firstVideoFrameShowCallback) {
    renderController.setFirstVideoFrameShowCallback(firstVideoFrameShowCallback);
  }

  public void setPlayEndedCallback(PlayEndedCallback playEndedCallback) {
    renderController.setPlayEndedCallback(playEndedCallback);
  }

  public void setTimeStampChangedCallback(TimeStampChangedCallback timeStampChangedCallback) {
    renderController.setTimeStampChangedCallback(timeStampChangedCallback);
  }

  public void setTalkVolumeCallback(TalkVolumeCallback talkVolumeCallback) {
    renderController.setTalkVolumeCallback(talkVolumeCallback);
  }

  public interface StreamChannelCreatedCallback {
    void onStreamChannelCreated();
  }

  public interface FirstVideoFrameShowCallback {
    void onFirstVideoFrameShow();
  }

  public interface PlayEndedCallback {
    void onPlayEnded();
  }

  public interface TimeStampChangedCallback {
    void onTimeStampChanged(int timeStamp);
  }

  /**
   * Through AudioDevice this receives -2 when talk pauses and otherwise a level of 0 or more,
   * computed from each captured frame.
   */
  public interface TalkVolumeCallback {
    void onProgressChange(int volume);
  }
}
