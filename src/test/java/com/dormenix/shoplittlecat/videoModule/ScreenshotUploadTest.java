/*
 * Covers the live screen's picture upload when the server refuses it. The server is started with
 * no issued tokens, and "not-issued" is saved as "mtk", so every upload is rejected. The live
 * screen is built directly from a "dataEvent" extra made from LiveVideoTest.CAMERA, with no page
 * in front of it. The automatic first-frame upload and a user's own screenshot each end in the
 * same failure toast. The toast() helper polls until a toast exists and returns its message text.
 */
package com.dormenix.shoplittlecat.videoModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.stubserver.StubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

/** The live screen's picture upload refused by the app API (LiveVideoTest covers the accepted one). */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotUploadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refusedUploadShowsToastAndFreesScreenshotButton() throws Exception {
        // No token is added to the server, so "not-issued" below is refused.
        server = new StubServer(URI.create(Constants.SERVER_URL).getPort(), tmp.getRoot());
        SPStaticUtils.put("mtk", "not-issued");
        Bundle bundle = new Bundle();
        // The live screen reads its camera from this DataEvent extra, so it can be opened without
        // going through a page.
        bundle.putParcelable("dataEvent", GsonUtils.fromJson(LiveVideoTest.CAMERA, DataEvent.class));
        RealTimeVideoActivity live = Robolectric.buildActivity(RealTimeVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealTimeVideoActivity.class).putExtras(bundle)).setup().get();

        LiveVideoTest.firstFrame(live);
        assertEquals("截图上传失败", toast());
        // After the failure the screenshot button is clickable again, and no file reached the
        // server root.
        assertTrue(live.screenShot.isClickable());
        assertEquals(0, tmp.getRoot().list().length);

        // A picture the user takes that fails to upload also takes the loading overlay away.
        ShadowToast.reset();
        live.screenShot.performClick();
        assertEquals(View.VISIBLE, live.loading.getVisibility());
        assertEquals("截图上传失败", toast());
        assertEquals(View.GONE, live.loading.getVisibility());
        assertFalse(((Animatable) live.loadingImage.getDrawable()).isRunning());
    }

    private static String toast() throws Exception {
        // Waits up to 500 rounds of 10 ms for any toast, idling the main looper each round so that
        // posted toasts appear.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
