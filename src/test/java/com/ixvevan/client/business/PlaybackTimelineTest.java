/*
 * Puts an HMTimeLineView into a fresh activity before each test and starts it for a device, a
 * start time and a mode. It then checks the inner TimeLineView's slices and events, the calendar
 * marks, the labels and the stream handed to the renderer. Work is split between the main looper,
 * advanced on Robolectric's clock by idle, and other threads, which the test waits for by polling
 * with real sleeps under a 5 s wall-clock limit. The renderer is reached and driven by hand, as in
 * MediaStreamTest, whose field helper this file imports. Each test ends with destroy.
 */
package com.ixvevan.client.business;

import static com.ixvevan.client.business.MediaStreamTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.R;
import com.ixvevan.client.constant.VRMode;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

/**
 * HMTimeLineView: a day's calendar marks, slices and events with their pictures come from the
 * stand-in, the slice under the given time plays as a cloud or record stream, and the end of a
 * record slice moves on to the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTimelineTest {
    private Activity activity;
    private HMTimeLineView timeline;

    @Before
    public void setUp() {
        // setContentView attaches the timeline to the activity's window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        timeline = new HMTimeLineView(activity);
        activity.setContentView(timeline);
    }

    private void idle(int millis) {
        // Advances the paused main looper's fake clock by millis and runs the tasks due by then;
        // it does not wait for other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String day(long offsetDays) {
        // Offsets now by whole days of 86,400,000 ms and formats in the default time zone. So -1
        // gives yesterday's date as "yyyy-MM-dd", the form startTimeLine takes before the time.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offsetDays * 86400_000L));
    }

    /** Waits for the worker to hand a stream other than {@code old} to the renderer. */
    private HmGLRenderer awaitStream(long old) throws Exception {
        HmGLRenderer renderer = (HmGLRenderer) field(field(timeline.findViewById(R.id.hmMediaRenderView),
                "renderController"), "glRenderer");
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 s of real time. An id of 0 or below means no stream yet,
        // and old, when non-zero, is the stream to move past.
        while ((renderer.liveStreamId <= 0 || renderer.liveStreamId == old) && System.currentTimeMillis() < end) {
            SystemClock.sleep(20);
        }
        // Fails here if the wait ran out.
        assertTrue(renderer.liveStreamId > 0 && renderer.liveStreamId != old);
        return renderer;
    }

    private long drawFirstFrame() throws Exception {
        // Passing 0 accepts any stream for the first one.
        HmGLRenderer renderer = awaitStream(0);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        renderer.onDrawFrame(null);
        // Two draws let the first-frame handling run; idle then lets whatever it posted to the
        // main looper run.
        renderer.onDrawFrame(null);
        idle(100);
        // Returned so a caller can wait for the next stream with awaitStream.
        return renderer.liveStreamId;
    }

    private String text(int id) {
        return ((TextView) timeline.findViewById(id)).getText().toString();
    }

    @Test
    public void cloudTimelineMarksCalendarListsEventsAndPlaysTheSlice() throws Exception {
        String today = day(0);
        // Added today: its package brings cloud storage from the start of today. Its id gives it a 360 fisheye lens.
        HMViewer.getInstance().getHmViewerUser().addDeviceByDeviceId("cam360", "G1");
        // Cloud mode, starting ten seconds into today.
        timeline.startTimeLine("cam360", today + " 00:00:10", HMTimeLineView.TIME_LINE_MODE_CLOUD);
        // One second of main-looper time lets the day's data and labels arrive.
        idle(1000);
        TimeLineView line = timeline.findViewById(R.id.timeLineView);
        assertFalse(line.sliceList.isEmpty());
        // One event per slice.
        assertEquals(line.sliceList.size(), line.eventList.size());
        assertEquals(line.eventList.size() + " events", text(R.id.event_count_tv));
        Map<?, ?> schemes = (Map<?, ?>) field(timeline.findViewById(R.id.calendar_view), "schemes");
        // The calendar marks today under its date without dashes, the "yyyyMMdd" form of
        // Calendar.toString.
        assertTrue(schemes.containsKey(today.replace("-", "")));
        // The time label shows the clock part of the start time.
        assertEquals("00:00:10", text(R.id.current_time_tv));

        // Each event shows its picture on the line, cropped as a fisheye's (the stand-in's are 64 wide).
        Map<?, ?> pictures = (Map<?, ?>) field(line, "eventImageViews");
        // One picture view per event.
        assertEquals(line.eventList.size(), pictures.size());
        for (Object view : pictures.values()) {
            // Waits for each view's drawable to be a RoundedDrawable whose bitmap is 64 × 7 / 10 =
            // 44 px wide (integer division). It alternates main-looper idling with real sleeps,
            // and the assert fails once 5 s pass.
            for (long end = System.currentTimeMillis() + 5000; !(((ImageView) view).getDrawable() instanceof RoundedDrawable)
                    || ((RoundedDrawable) ((ImageView) view).getDrawable()).getSourceBitmap().getWidth() != 64 * 7 / 10; ) {
                assertTrue(System.currentTimeMillis() < end);
                idle(20);
                SystemClock.sleep(20);
            }
        }

        YuvVideoRenderer renderer = (YuvVideoRenderer) field(field(timeline.findViewById(R.id.hmMediaRenderView),
                "renderController"), "vrRenderer");
        // The 360 fisheye device plays through the VR renderer in Dome180 mode.
        assertEquals(VRMode.Dome180, field(renderer, "mode"));
        // A positive videoHandle shows that a stream reached the renderer; the loop waits up to 5
        // s of real time.
        for (long end = System.currentTimeMillis() + 5000; (long) field(renderer, "videoHandle") <= 0; ) {
            assertTrue(System.currentTimeMillis() < end);
            SystemClock.sleep(20);
        }
        renderer.onSurfaceCreated(null, null);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        idle(100);
        // After the first frames, the progress overlay is gone and the play button shows.
        assertEquals(View.GONE, timeline.findViewById(R.id.progressBar_rl).getVisibility());
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.play_imgBtn).getVisibility());
        timeline.destroy();
    }

    @Test
    public void recordSliceEndMovesToTheNextSlice() throws Exception {
        String yesterday = day(-1);
        // Record mode, one minute past 05:00 yesterday.
        timeline.startTimeLine("cam1", yesterday + " 05:01:00", HMTimeLineView.TIME_LINE_MODE_RECORD);
        idle(1000);
        TimeLineView line = timeline.findViewById(R.id.timeLineView);
        // cam1's day comes as 24 slices.
        assertEquals(24, line.sliceList.size());
        assertEquals("05:01:00", text(R.id.current_time_tv));

        long first = drawFirstFrame();
        // Four seconds of main-looper time let the current slice end.
        idle(4000);
        String next = text(R.id.current_time_tv);
        // The label must jump to another slice's start on a whole hour, not back to 05:00:00, the
        // start of the slice holding 05:01:00. The message shows the label on failure.
        assertTrue(next, next.endsWith(":00:00") && !next.equals("05:00:00"));
        // The next slice must arrive as a new stream.
        awaitStream(first);

        // A second redraw, or a second start, keeps the one content layout; the start begins afresh.
        line.refresh();
        timeline.startTimeLine("cam1", yesterday + " 05:01:00", HMTimeLineView.TIME_LINE_MODE_RECORD);
        idle(1000);
        // Still one child, 24 slices rather than 48, and the label is back at the start time.
        assertEquals(1, line.getChildCount());
        assertEquals(24, line.sliceList.size());
        assertEquals("05:01:00", text(R.id.current_time_tv));
        timeline.destroy();
    }
}
