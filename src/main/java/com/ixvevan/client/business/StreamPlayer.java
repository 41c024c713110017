/*
 * Plays through a single view: initStream must come first to fix the renderer, then each live,
 * record or cloud open stops the current stream and starts a worker thread. The session counter,
 * guarded by this object's monitor, ties each worker to the open that started it, so stopStream or
 * a newer open makes an older worker close what it opened and quit. muted and talking outlive any
 * one stream and are applied to each new AudioDevice. Touches go through TouchHelper into pan and
 * zoom on HmGLRenderer, or are posted to the VR render core on the GL thread.
 */
package com.ixvevan.client.business;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;

import com.ixvevan.client.bean.MediaDescribe;
import com.ixvevan.client.bean.VideoParamInfo;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VRTouchState;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.MainThreadRunner;
import com.ixvevan.client.util.TouchGestureListener;
import com.ixvevan.client.util.TouchHelper;
import com.ixvevan.client.util.TouchPoint;

/**
 * Plays one stream at a time in an HMMediaRenderView. A worker thread opens the stream through
 * HMViewerMedia and waits for its description; then the handle goes to the view's renderer
 * (HmGLRenderer, or YuvVideoRenderer for a VR mode), which pulls frames on the GL thread, and to
 * an AudioDevice for sound and talk. A record or cloud stream that shows no new timestamp for
 * PLAY_END_DELAY ms ends with onPlayEnded.
 */
final class StreamPlayer implements TouchHelper.GestureListener, TouchHelper.TapListener,
        TouchGestureListener {
    private static final String TAG = StreamPlayer.class.getSimpleName();
    private static final int LIVE = 0, RECORD = 1, CLOUD = 2;
    /**
     * Re-armed by each timestamp, so it measures a gap, not a total length.
     */
    private static final int PLAY_END_DELAY = 3000;
    private final Context context;
    private final GLSurfaceView view;
    /**
     * playEnded is posted here, so onPlayEnded fires on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Work posted from the main thread runs on the GL thread at the next YuvVideoRenderer frame.
     */
    private final MainThreadRunner glRunner = new MainThreadRunner();
    private final TouchHelper touchHelper;
    private HmGLRenderer glRenderer;
    private YuvVideoRenderer vrRenderer;
    private AudioDevice audioDevice;
    private String deviceId;
    private int channelId;
    private int streamType;
    /**
     * LIVE, RECORD or CLOUD from the last open; -1 before any, which the timestamp callback treats
     * like a non-live stream.
     */
    private int kind = -1;
    /**
     * Above 0 means a stream is open; 0 means none.
     */
    private long streamHandle;
    /**
     * Raised by every start and stop, so a worker of an older start drops what it opened.
     */
    private int session;
    /**
     * Starts true, so initWorkMode gets false as its second argument until stopMute runs.
     */
    private boolean muted = true;
    private boolean talking;
    /**
     * zoom is the last pinch value and gestureZoom its value when the current touch began; both
     * start at 1.
     */
    private float downX, downY, zoom = 1f, gestureZoom = 1f;
    private HMMediaRenderView.StreamChannelCreatedCallback streamChannelCreatedCallback;
    private HMMediaRenderView.FirstVideoFrameShowCallback firstVideoFrameShowCallback;
    private HMMediaRenderView.PlayEndedCallback playEndedCallback;
    private HMMediaRenderView.TimeStampChangedCallback timeStampChangedCallback;
    private HMMediaRenderView.TalkVolumeCallback talkVolumeCallback;

    private final Runnable playEnded = () -> {
        HmLog.i(TAG, "play ended");
        if (playEndedCallback != null) {
            playEndedCallback.onPlayEnded();
        }
    };

    private final HMMediaRenderView.FirstVideoFrameShowCallback firstFrame = () -> {
        if (firstVideoFrameShowCallback != null) {
            firstVideoFrameShowCallback.onFirstVideoFrameShow();
        }
    };

    /**
     * Example: record timestamps at 0, 1 and 2 s keep moving the end check; if the stream stalls
     * after 2 s, onPlayEnded fires 3 s later.
     */
    private final HMMediaRenderView.TimeStampChangedCallback timeStamp = stamp -> {
        if (kind != LIVE) {
            handler.removeCallbacks(playEnded);
            handler.postDelayed(playEnded, PLAY_END_DELAY);
        }
        if (timeStampChangedCallback != null) {
            timeStampChangedCallback.onTimeStampChanged(stamp);
        }
    };

    StreamPlayer(Context context, GLSurfaceView view) {
        this.context = context;
        this.view = view;
        touchHelper = new TouchHelper(context);
        touchHelper.setGestureListener(this);
        touchHelper.setTapListener(this);
        touchHelper.setScaleEnabled(true);
        touchHelper.setTouchGestureListener(this);
    }

    private HMViewerMedia media() {
        return HMViewer.getInstance().getHmViewerMedia();
    }

    /**
     * The first call picks the renderer: HmGLRenderer for VRMode.None, else YuvVideoRenderer. A
     * GLSurfaceView takes one renderer, so later calls only change the stream and the VR mode.
     */
    void initStream(String deviceId, int channelId, int streamType, VRMode vrMode) {
        // Stored before the early return, so a reused renderer still plays the new target.
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.streamType = streamType;
        if (glRenderer != null || vrRenderer != null) {
            setVrMode(vrMode);
            return;
        }
        // A null mode counts as VRMode.None.
        if (vrMode == null || vrMode == VRMode.None) {
            glRenderer = new HmGLRenderer(context);
            glRenderer.setFirstVideoFrameShowCallback(firstFrame);
            glRenderer.setTimeStampChangedCallback(timeStamp);
            view.setRenderer(glRenderer);
        } else {
            vrRenderer = new YuvVideoRenderer(context, vrMode);
            vrRenderer.setFrameCallback(glRunner);
            vrRenderer.setFirstFrameCallback(firstFrame);
            vrRenderer.setTimeStampCallback(timeStamp);
            view.setRenderer(vrRenderer);
        }
    }

    void startRealTimeStream() {
        open(LIVE, null);
    }

    void startRecordStream(String startTime) {
        open(RECORD, startTime);
    }

    /**
     * time is the "yyyy-MM-dd HH:mm:ss" to play from.
     */
    void startCloudStream(String time) {
        open(CLOUD, time);
    }

    /**
     * A live stream in play is reopened with the new type.
     */
    void switchStream(int streamType) {
        this.streamType = streamType;
        // Only a live stream with an open handle is reopened; otherwise the type is kept for the
        // next startRealTimeStream.
        if (kind == LIVE && streamHandle > 0) {
            startRealTimeStream();
        }
    }

    private void open(final int kind, final String time) {
        // stopStream raises session, so any worker of an earlier open now sees a mismatch.
        stopStream();
        final int mySession;
        // kind and the session snapshot are taken under the lock, matching the value stopStream
        // left.
        synchronized (this) {
            this.kind = kind;
            mySession = session;
        }
        new Thread(() -> {
            long handle;
            if (kind == LIVE) {
                handle = media().openLiveStream(deviceId, streamType, 0, channelId);
            } else if (kind == RECORD) {
                handle = media().openRecordStream(deviceId, channelId, time);
            } else {
                handle = media().openCloudStream(deviceId, channelId, time);
            }
            HmLog.i(TAG, "open kind:" + kind + ",time:" + time + ",handle:" + handle);
            // Holding the lock while checking session and storing handle keeps stopStream from
            // running between them and missing the handle.
            synchronized (StreamPlayer.this) {
                if (mySession != session) {
                    // This worker closes its own handle, because the stop came before streamHandle
                    // was set.
                    if (handle > 0) {
                        media().closeStream(handle);
                    }
                    return;
                }
                // 0 or negative means the open failed; nothing plays and no callback fires.
                if (handle <= 0) {
                    return;
                }
                streamHandle = handle;
            }
            // The description is there once the device has answered; getStreamDesc returns null
            // until then.
            MediaDescribe desc = null;
            // Polls every 50 ms; a stop or newer open ends the loop, maybe with desc still null.
            while (isCurrent(mySession) && (desc = media().getStreamDesc(handle)) == null) {
                SystemClock.sleep(50);
            }
            synchronized (StreamPlayer.this) {
                // Checked again under the lock, because a stop after the last poll has already
                // closed handle.
                if (desc != null && mySession == session) {
                    play(handle, desc);
                }
            }
        }, TAG).start();
    }

    private synchronized boolean isCurrent(int mySession) {
        return mySession == session;
    }

    /**
     * Runs with the lock held, so stop, mute and talk calls wait until the renderer and
     * AudioDevice are set up.
     */
    private void play(long handle, MediaDescribe desc) {
        VideoParamInfo video = desc.getVideoParamInfo();
        if (glRenderer != null) {
            glRenderer.requestSizeRefresh();
            glRenderer.setVideoSize(video.getWidth(), video.getHeight());
            glRenderer.setLiveStreamId(handle);
        } else if (vrRenderer != null) {
            vrRenderer.requestSizeReset();
            // A missing circle info gives angle 0.
            vrRenderer.setVideoParams(video.getWidth(), video.getHeight(), desc.getVideoCircleInfo() == null
                    ? 0f : (float) desc.getVideoCircleInfo().getAngle(), desc.getVideoDistortion());
            vrRenderer.setVideoHandle(handle);
        }
        // The AudioTrack plays 8000 Hz mono.
        media().resampleAudio(handle, 1);
        // A fresh AudioDevice per stream; stopStream disposes the old one.
        audioDevice = new AudioDevice(context, deviceId);
        audioDevice.setTalkVolumeCallback(talkVolumeCallback);
        // Passes the current mute choice, e.g. true after stopMute.
        audioDevice.initWorkMode(handle, !muted, false);
        // A talk started before the stream opened is resumed here.
        if (talking) {
            audioDevice.resumeAudioRecord();
        }
        if (streamChannelCreatedCallback != null) {
            streamChannelCreatedCallback.onStreamChannelCreated();
        }
    }

    synchronized void stopStream() {
        // Raising session first makes any worker still opening or polling drop its work.
        session++;
        // Cancelled so a stopped stream never reports an end later.
        handler.removeCallbacks(playEnded);
        if (glRenderer != null) {
            glRenderer.setLiveStreamId(0);
            glRenderer.release();
        }
        if (vrRenderer != null) {
            vrRenderer.setVideoHandle(0);
            vrRenderer.resetFrameState();
        }
        if (audioDevice != null) {
            audioDevice.releaseAudio();
            audioDevice.dispose();
            audioDevice = null;
        }
        // Reset to 0 so a second stopStream closes nothing here.
        if (streamHandle > 0) {
            media().closeStream(streamHandle);
            streamHandle = 0;
        }
    }

    void pauseRecord() {
        // Cancelled so a pause does not look like the end; after resume the check is armed again
        // only by the next timestamp.
        handler.removeCallbacks(playEnded);
        media().pauseStream(streamHandle);
    }

    void resumeRecord() {
        media().resumeStream(streamHandle);
    }

    synchronized void startTalk() {
        // Kept even with no AudioDevice, so play applies it once the stream opens.
        talking = true;
        if (audioDevice != null) {
            audioDevice.resumeAudioRecord();
        }
    }

    synchronized void stopTalk() {
        talking = false;
        if (audioDevice != null) {
            audioDevice.pauseAudioRecord();
        }
    }

    synchronized void startMute() {
        // Kept even with no AudioDevice, so the next play starts with this choice.
        muted = true;
        if (audioDevice != null) {
            audioDevice.pauseAudioPlay();
        }
    }

    synchronized void stopMute() {
        muted = false;
        if (audioDevice != null) {
            audioDevice.resumeAudioPlay();
        }
    }

    Bitmap captureBitmap() {
        if (glRenderer != null) {
            return glRenderer.captureBitmap();
        }
        // null when initStream has not run.
        return vrRenderer == null ? null : vrRenderer.captureBitmap();
    }

    /**
     * Without the storage permission, RequestPermissionActivity asks for it and false is returned.
     */
    boolean startRecord(String path) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Nothing here retries after a grant, so the caller must call startRecord again.
            context.startActivity(new Intent(context, RequestPermissionActivity.class));
            return false;
        }
        return media().startLocalRecord(streamHandle, path);
    }

    boolean stopRecord() {
        return media().stopLocalRecord(streamHandle);
    }

    void setVrMode(final VRMode vrMode) {
        // Does nothing for HmGLRenderer or a null mode, since the renderer type is never swapped.
        if (vrRenderer != null && vrMode != null) {
            glRunner.post(() -> vrRenderer.setVrMode(vrMode));
        }
    }

    void setAutoCruise(final boolean enable) {
        if (vrRenderer != null) {
            // Posted through glRunner so the VR renderer changes state on the GL thread.
            glRunner.post(() -> vrRenderer.setGyroEnabled(enable));
        }
    }

    void handleJoystick(final VRVirtualJoysticDirection direction) {
        if (vrRenderer != null) {
            glRunner.post(() -> vrRenderer.setJoystickDirection(direction));
        }
    }

    /**
     * Landscape lays the video out over the whole screen (render mode 2), portrait in a 16:9 box.
     */
    void onOrientationChanged(int orientation) {
        if (glRenderer != null) {
            // Mode 2 for landscape, 1 for any other value, including an undefined orientation.
            glRenderer.setRenderMode(orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1);
        }
    }

    void setVideoRenderType(HmGLRenderer.VideoRenderType videoRenderType) {
        if (glRenderer != null) {
            glRenderer.setVideoRenderType(videoRenderType);
        }
    }

    /**
     * The GL thread is paused before YuvVideoRenderer joins it.
     */
    void release() {
        stopStream();
        // Only the renderer that was created is torn down; the view keeps it set.
        if (glRenderer != null) {
            glRenderer.stop();
        } else if (vrRenderer != null) {
            view.onPause();
            vrRenderer.release();
        }
    }

    boolean onTouch(MotionEvent event) {
        // 1 tells TouchHelper the VR renderer is in use, 0 otherwise.
        return touchHelper.onTouch(event, vrRenderer != null ? 1 : 0);
    }

    @Override
    public void onSingleTap(MotionEvent event) {
        view.performClick();
    }

    @Override
    public void onDoubleTap() {
        if (vrRenderer != null) {
            // Copied now, so later touches cannot change the values the GL thread reads.
            final float x = downX, y = downY;
            glRunner.post(() -> vrRenderer.getRenderCore().handleDoubleClick(x, y));
        }
    }

    @Override
    public void onZoom(final float zoom) {
        this.zoom = zoom;
        if (vrRenderer != null) {
            glRunner.post(() -> vrRenderer.getRenderCore().handlePinScale(zoom));
        } else if (glRenderer != null) {
            // HmGLRenderer zooms from the size saved when the gesture began.
            glRenderer.setZoom(zoom / gestureZoom);
        }
    }

    @Override
    public void onTouchState(final float x, final float y, TouchPoint velocity, final int state) {
        if (state == VRTouchState.VRTouchStateBegan.intValue()) {
            downX = x;
            downY = y;
            // gestureZoom and the saved viewport are the base onZoom and setPan measure from.
            gestureZoom = zoom;
            if (glRenderer != null) {
                glRenderer.saveViewport();
            }
        }
        if (vrRenderer != null) {
            final float vx = velocity.getX(), vy = velocity.getY();
            glRunner.post(() -> vrRenderer.getRenderCore().handleTouch(x, y, vx, vy, state));
        } else if (glRenderer != null && state == VRTouchState.VRTouchStateMove.intValue()) {
            // Pan is the total offset from the touch-down point, not a per-move step.
            glRenderer.setPan(x - downX, y - downY);
        }
    }

    /**
     * These return fixed values: a range of 1 to 3, speed 1 and current zoom 1.
     */
    @Override
    public float getMinZoom() {
        return 1f;
    }

    @Override
    public float getMaxZoom() {
        return 3f;
    }

    @Override
    public float getZoomSpeed() {
        return 1f;
    }

    @Override
    public float getZoom() {
        return 1f;
    }

    void setStreamChannelCreatedCallback(HMMediaRenderView.StreamChannelCreatedCallback callback) {
        streamChannelCreatedCallback = callback;
    }

    void setFirstVideoFrameShowCallback(HMMediaRenderView.FirstVideoFrameShowCallback callback) {
        firstVideoFrameShowCallback = callback;
    }

    void setPlayEndedCallback(HMMediaRenderView.PlayEndedCallback callback) {
        playEndedCallback = callback;
    }

    void setTimeStampChangedCallback(HMMediaRenderView.TimeStampChangedCallback callback) {
        timeStampChangedCallback = callback;
    }

    void setTalkVolumeCallback(HMMediaRenderView.TalkVolumeCallback callback) {
        talkVolumeCallback = callback;
        // A live AudioDevice takes the new callback at once; later ones get it in play.
        if (audioDevice != null) {
            audioDevice.setTalkVolumeCallback(callback);
        }
    }
}
