/*
 * Drives the splash screen from a launcher intent in Robolectric. A refused storage permission
 * shows a warning dialog. Granting it and retrying starts the HMViewerHelper SDK. The login check
 * against StubServer then decides which screen opens next. Each test first clears Pages' statics
 * and the SDK's static initialized flag, because Robolectric keeps statics from one test to the
 * next. It also starts a StubServer on the port of Constants.SERVER_URL and stops it afterwards;
 * afterSplash waits for the asynchronous login answer, runs out the splash delay and returns the
 * activity that was started.
 */
package com.dormenix.shoplittlecat.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.stubserver.StubServer;
import com.dormenix.shoplittlecat.widget.CustomDialog;
import com.ixvevan.client.business.HMViewerHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher intent through permission, SDK start and login check to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Pages.reset();
        // The flag is static, so if an earlier test had started the SDK, the assertion that it is
        // still uninitialized after the refusal would fail without this reset.
        ReflectionHelpers.setStaticField(HMViewerHelper.class, "initialized", false);
        // The port is taken from Constants.SERVER_URL so that the app's own requests reach this
        // server; its files live in the temporary folder.
        server = new StubServer(URI.create(Constants.SERVER_URL).getPort(), dir.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start and resume, so the permission request has already been made
        // when the activity is returned.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Lets the login check's answer arrive, then runs the splash delay; returns the next screen. */
    private Intent afterSplash(SplashActivity splash, boolean login) throws Exception {
        // Polls up to 100 times at 50 ms each (about 5 seconds). Each round idles the main looper
        // so the login answer posted from another thread gets delivered. The loop stops as soon as
        // isLogin equals the expected value; with login false and isLogin already false it ends at
        // once.
        for (int i = 0; i < 100 && ReflectionHelpers.<Boolean>getField(splash, "isLogin") != login; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The short real pause lets late work land; then 2000 ms of virtual time on the main
        // looper runs the splash's delayed routing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        // Null here would mean the splash finished without starting any activity.
        return Pages.next();
    }

    @Test
    public void refusalWarnsThenRetryStartsSdkAndNoLoginOpensLoginPage() throws Exception {
        SplashActivity splash = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The result below must carry this same request code, or the splash does not treat it as
        // its own.
        assertEquals(1110, request.requestCode);
        splash.onRequestPermissionsResult(1110, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.dialog_left)).getText().toString());
        assertFalse(ReflectionHelpers.<Boolean>getStaticField(HMViewerHelper.class, "initialized"));

        // Granting before the retry click makes the re-check pass, so the SDK starts instead of a
        // second permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.dialog_right).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ReflectionHelpers.<Boolean>getStaticField(HMViewerHelper.class, "initialized"));

        Intent next = afterSplash(splash, false);
        assertEquals(SubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constants.HOST_URL + "/auth/login", Pages.config(next).getUrl());
        // The splash stores true under this preference key when it has routed to the login page.
        assertTrue(SPStaticUtils.getBoolean("SplashActivity_login"));
    }
}
