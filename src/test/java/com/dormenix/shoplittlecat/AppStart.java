/*
 * Walks the app's first screens in Robolectric as they appear after launch. The start test
 * launches each activity and advances its main looper until it starts another, then logs what that
 * screen shows. The find helper searches the view tree, depth first, for the title bar and the web
 * view.
 */
package com.dormenix.shoplittlecat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dormenix.shoplittlecat.activity.SplashActivity;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.stubserver.StubServer;
import com.dormenix.shoplittlecat.widget.CookieTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (README: mvn test -Dtest=AppStart): Robolectric launches SplashActivity as
 * the launcher intent would, with the stand-ins from stubs/ (the stub server is started unless one
 * already listens at the server setting), runs the main looper through the splash delay and prints
 * each screen that opens. Its name matches no test pattern, so the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        try {
            // Binding the stub server to the port of the configured server URL throws IOException
            // when that port is already taken, and the catch treats that as an existing server.
            new StubServer(URI.create(Constants.SERVER_URL).getPort(), Files.createTempDirectory("stub-files").toFile());
        } catch (IOException alreadyRunning) {
            System.out.println("using the server at " + Constants.SERVER_URL);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // At most five screens are visited; the walk also ends when a screen starts no further
        // activity within its wait.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            intent = null;
            // Waits up to 40 rounds, each a real 100 ms sleep plus 100 ms of looper time, so about
            // four seconds, before a screen counts as the last one. The sleep gives background
            // threads time to finish.
            for (int i = 0; i < 40 && intent == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            View root = activity.getWindow().getDecorView();
            CookieTitleBar titleBar = find(root, CookieTitleBar.class);
            WebView page = find(root, WebView.class);
            // The custom title bar's text is used only when the bar is visible; otherwise the
            // activity title is printed.
            System.out.println("screen: " + screen.getSimpleName()
                    + " | title: " + (titleBar != null && titleBar.isShown() ? titleBar.getTitle() : activity.getTitle())
                    + " | url: " + (page != null ? shadowOf(page).getLastLoadedUrl() : "-"));
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
