/*
 * Drives the upload page's WebView file chooser in Robolectric. choose calls the chrome client's
 * onShowFileChooser, picks a dialog item and returns the activity that was started for a result.
 * Each test then feeds a result back and checks what reached the page's callback.
 */
package com.dormenix.shoplittlecat.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page's file chooser, answered from the camera or the gallery. */
@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {
    /**
     * Holds every value the page's ValueCallback receives, null included, in the order they
     * arrive.
     */
    private final List<Uri[]> chosen = new ArrayList<>();
    private SubActivity page;

    @Before
    public void setUp() {
        Pages.reset();
        page = Pages.open("{\"url\":\"/upload\"}");
    }

    /** The page's file input asks for a file; the user picks item `which` of the chooser. */
    private ShadowActivity.IntentForResult choose(int which) {
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen.add(value);
            }
        }, null);
        // Item 0 of the chooser dialog starts the camera and item 1 the gallery, which the tests
        // below rely on.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        return shadowOf(page).getNextStartedActivityForResult();
    }

    private void assertPageGotAFile() {
        // Checks only the first Uri of the latest result. It must come from the app's own file
        // provider, so a gallery or camera result reaches the page as a provider Uri and not as
        // its source Uri.
        Uri uri = chosen.get(chosen.size() - 1)[0];
        assertEquals("com.dormenix.shoplittlecat.fileprovider", uri.getAuthority());
    }

    @Test
    public void galleryAndCameraResultsAreHandedToThePage() {
        ShadowActivity.IntentForResult gallery = choose(1);
        assertEquals(1001, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Gives the content resolver 16 bytes to return for the picked Uri, so reading the picked
        // image yields data.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(new byte[16]));
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertPageGotAFile();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.IntentForResult camera = choose(0);
        assertEquals(1000, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries its image as a bitmap in the data extra, here 4 by 4 pixels.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        assertPageGotAFile();
        assertEquals(2, chosen.size());
    }

    @Test
    public void cancelledChooserTellsThePageNothingWasChosen() {
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen.add(value);
            }
        }, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.cancel();
        // Runs the dialog's pending cancel handling on the main looper before the callback is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chosen.size());
        // A cancelled chooser must still answer the page exactly once, with null, because a
        // WebView file input stays blocked until its callback is answered.
        assertNull(chosen.get(0));
        assertTrue(!dialog.isShowing());
    }
}
