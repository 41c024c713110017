/*
 * Loads a record event image through GlideImageManager into a real ImageView, then calls the cloud
 * and record fetchers directly with empty event ids. Glide decodes on its own threads and delivers
 * on the main thread, so the first wait alternates draining the main looper with real sleeps for
 * up to 10 s. Both fetchers report through one callback that keeps what arrives, in order, for the
 * final checks.
 */
package com.ixvevan.client.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.ixvevan.client.R;
import com.ixvevan.client.glide.cloudImage.HMCloudDataFetcher;
import com.ixvevan.client.glide.cloudImage.HMCloudImageModel;
import com.ixvevan.client.glide.recordImage.HMRecordDataFetcher;
import com.ixvevan.client.glide.recordImage.HMRecordImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An event image asked for through GlideImageManager reaches the ImageView through the app's
 * Glide module, HMGlideModule's loader, EventImageManager and the stand-in's image answer.
 */
@RunWith(RobolectricTestRunner.class)
public class EventImageTest {

    @Test
    public void recordEventImageLoadsIntoTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        // Both event ids are the same, cam1_1.
        GlideImageManager.getInstance().requestRecordEventImage(activity, "cam1", "cam1_1", "cam1_1",
                view, R.drawable.snap_default);
        long end = System.currentTimeMillis() + 10000;
        // A BitmapDrawable in the view marks the loaded picture; the loop stops there or after 10
        // s.
        while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        // If the load never finished, the message names whatever drawable the view holds.
        assertTrue(String.valueOf(view.getDrawable()), view.getDrawable() instanceof BitmapDrawable);

        // An event without a picture ends the cloud and the record fetch as failed.
        List<Object> got = new ArrayList<>();
        // Each outcome, data or exception, goes into got in arrival order.
        DataFetcher.DataCallback<ByteBuffer> callback = new DataFetcher.DataCallback<ByteBuffer>() {
            @Override
            public void onDataReady(ByteBuffer data) {
                got.add(data);
            }

            @Override
            public void onLoadFailed(Exception e) {
                got.add(e);
            }
        };
        HMCloudImageModel cloud = new HMCloudImageModel();
        cloud.setDeviceId("cam1");
        // An empty cloud event id is the case without a picture.
        cloud.setCloudEid("");
        new HMCloudDataFetcher(cloud).loadData(Priority.NORMAL, callback);
        HMRecordImageModel record = new HMRecordImageModel();
        record.setDeviceId("cam1");
        // The record model gets both ids empty.
        record.setLocalEid("");
        record.setCloudEid("");
        new HMRecordDataFetcher(record).loadData(Priority.NORMAL, callback);
        // Runs anything the fetchers posted to the main looper before counting.
        shadowOf(Looper.getMainLooper()).idle();
        // There must be exactly two outcomes: each fetcher reports once, and both report failure,
        // so their order does not matter.
        assertEquals(2, got.size());
        assertTrue(got.get(0) instanceof Exception && got.get(1) instanceof Exception);
    }
}
