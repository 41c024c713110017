/*
 * Drives HMMediaRenderView through three scenarios under Robolectric: a flat live stream, a
 * Dome180 VR stream, and a record stream that is paused and resumed. No GL surface exists, so each
 * test waits on a latch for the channel-created callback. It then reaches the controller's private
 * renderer through field and calls its surface and draw callbacks by hand on the test thread.
 * Assertions read private state the same way, such as zoom, the audio device's AudioTrack and the
 * stream handle. The view field ties each test to tearDown, which stops any stream a test leaves
 * running, also after a failed assertion.
 */
package com.ixvevan.client.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixvevan.client.constant.VRMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Live streams through HMMediaRenderView: the stand-in's frames go through the GL renderer's frame
 * path to the first-frame callback, sound follows mute, and capture and local record work.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaStreamTest {
    private HMMediaRenderView view;

    /**
     * Reads a field declared on the object's own runtime class and bypasses access checks.
     * getDeclaredField does not search superclasses, so a field inherited from a parent class
     * throws NoSuchFieldException. It is static and package-visible so PlaybackTimelineTest can
     * import it.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @After
    public void tearDown() {
        // JUnit makes a new instance for each test, so view is null only when a test failed before
        // creating it.
        if (view != null) {
            view.stopStream();
        }
    }

    @Test
    public void liveStreamRendersPlaysSoundCapturesAndRecords() throws Exception {
        // setup() takes the activity through create, start and resume so it can serve as the
        // view's Context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted only in this test, the one that captures an image and records to a file.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view = new HMMediaRenderView(activity);
        // VRMode.None sends frames through the controller's glRenderer; the Dome180 test reads
        // vrRenderer instead.
        view.initStream("cam1", 0, 0, VRMode.None);
        final CountDownLatch created = new CountDownLatch(1);
        // A one-slot array lets the lambda count, since a lambda can capture only effectively
        // final locals.
        final int[] shown = new int[1];
        // Both callbacks are set before startRealTimeStream, so a callback fired during start-up
        // is not missed.
        view.setStreamChannelCreatedCallback(created::countDown);
        view.setFirstVideoFrameShowCallback(() -> shown[0]++);
        view.startRealTimeStream();
        // await gives false after 5 s, so a stream that never opens fails here rather than
        // hanging.
        assertTrue(created.await(5, TimeUnit.SECONDS));

        Object player = field(view, "renderController");
        HmGLRenderer renderer = (HmGLRenderer) field(player, "glRenderer");
        // The renderer gets null GL10 and EGLConfig and is called straight from the test thread,
        // in the order a GLSurfaceView would use.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        renderer.onDrawFrame(null);
        // Two draws but one callback: the first-frame callback must fire once per stream, not once
        // per frame.
        renderer.onDrawFrame(null);
        assertEquals(1, shown[0]);

        // A first pinch from 100 to 150 px zooms from the initial 1 to 1.5.
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer needs its own id to be tracked apart from the first.
        pp[1].id = 1;
        MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        long t0 = SystemClock.uptimeMillis();
        // Only pointer 0 goes down, at the origin, and it stays there, so the finger span equals
        // pointer 1's x.
        view.onTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 1, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        pc[1].x = 100;
        // Pointer index 1 goes into the action's index bits (shift 8), which marks the second
        // pointer as the one pressed; the span is 100 px here.
        view.onTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        pc[1].x = 150;
        // The span is 150 after 20 ms: 1 × 150 / 100 = 1.5, checked within 0.01.
        view.onTouchEvent(MotionEvent.obtain(t0, t0 + 20, MotionEvent.ACTION_MOVE, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(1.5f, (float) field(player, "zoom"), 0.01f);

        // Capture works once a frame has been drawn.
        assertNotNull(view.captureVideoImage());

        // The AudioTrack sits one level down, inside the controller's audio device.
        AudioTrack track = (AudioTrack) field(field(player, "audioDevice"), "audioTrack");
        // The stream starts muted, with the track stopped.
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
        CountDownLatch sound = new CountDownLatch(1);
        // Robolectric's shadow calls this listener when audio data is written to an AudioTrack, so
        // the latch opens once unmuted sound arrives.
        ShadowAudioTrack.addAudioDataListener((t, data, format) -> sound.countDown());
        view.stopMute();
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        assertTrue(sound.await(5, TimeUnit.SECONDS));
        // Muting again pauses the track rather than stopping it.
        view.startMute();
        assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.getPlayState());

        // A decoded-audio fetch waits while closeStream holds the media lock for this stream.
        long handle = (long) field(player, "streamHandle");
        // The fetch runs on a second thread with this stream's handle and a 320-sample buffer, so
        // the test thread can hold the lock meanwhile.
        Thread fetch = new Thread(() -> HMViewer.getInstance().getHmViewerMedia().getAudioDecodedData(handle, new short[320]));
        synchronized (HMViewerMedia.class) {
            fetch.start();
            // join does not release the HMViewerMedia.class monitor, so within 200 ms the fetch
            // must be stuck waiting for it. Leaving the block lets the fetch go on.
            fetch.join(200);
            assertEquals(Thread.State.BLOCKED, fetch.getState());
        }

        // The file sits in a rec subfolder of the app's files dir.
        File file = new File(activity.getFilesDir(), "rec/live.mp4");
        assertTrue(view.startLocalRecord(file.getPath()));
        // One frame drawn between start and stop must give the file a non-zero length.
        renderer.onDrawFrame(null);
        assertTrue(view.stopLocalRecord());
        assertTrue(file.length() > 0);

        // Once the stream stops, no record is running, so stopLocalRecord returns false.
        view.stopStream();
        assertFalse(view.stopLocalRecord());
        // Runs any work that stopStream posted to the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vrStreamDrawsThroughYuvRendererAndTapClicksTheView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new HMMediaRenderView(activity);
        // Dome180 routes frames through the controller's vrRenderer, a YuvVideoRenderer, instead
        // of glRenderer.
        view.initStream("cam1", 0, 0, VRMode.Dome180);
        final CountDownLatch created = new CountDownLatch(1);
        // Slot 0 counts first frames and slot 1 counts clicks.
        final int[] shown = new int[2];
        view.setStreamChannelCreatedCallback(created::countDown);
        view.setFirstVideoFrameShowCallback(() -> shown[0]++);
        view.setOnClickListener(v -> shown[1]++);
        view.startRealTimeStream();
        assertTrue(created.await(5, TimeUnit.SECONDS));

        YuvVideoRenderer renderer = (YuvVideoRenderer) field(field(view, "renderController"), "vrRenderer");
        // This path is drawn without an onSurfaceChanged call.
        renderer.onSurfaceCreated(null, null);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        assertEquals(1, shown[0]);
        assertNotNull(view.captureVideoImage());

        long t = SystemClock.uptimeMillis();
        // A down and an up at (50, 50), 50 ms apart with no move between, make a tap. It must
        // reach the OnClickListener without the looper being idled.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals(1, shown[1]);
    }

    @Test
    public void pausedRecordStreamDoesNotEndUntilResumedFramesStop() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new HMMediaRenderView(activity);
        // The flat renderer again, now fed by a record stream from the given start time.
        view.initStream("cam1", 0, 0, VRMode.None);
        final CountDownLatch created = new CountDownLatch(1);
        final int[] ended = new int[1];
        view.setStreamChannelCreatedCallback(created::countDown);
        view.setPlayEndedCallback(() -> ended[0]++);
        view.startRecordStream("2026-01-01 10:00:00");
        assertTrue(created.await(5, TimeUnit.SECONDS));
        HmGLRenderer renderer = (HmGLRenderer) field(field(view, "renderController"), "glRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        // Pause after two frames; the third draw below comes while paused.
        view.pauseRecordStream();
        renderer.onDrawFrame(null);
        // idleFor advances the main looper's clock by 5 s and runs what falls due. A paused stream
        // must not report its end, however long frames are missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, ended[0]);

        view.resumeRecordStream();
        // After resume, one more draw and then 5 s with no frames must end the play exactly once.
        renderer.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ended[0]);
    }
}
