package com.ixvevan.client.glide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import com.ixvevan.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        GlideImageManager.getInstance().requestRecordEventImage(activity, "cam1", "cam1_1", "cam1_1",
                view, R.drawable.snap_default);
        long end = System.currentTimeMillis() + 10000;
        while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        assertTrue(String.valueOf(view.getDrawable()), view.getDrawable() instanceof BitmapDrawable);
    }
}
