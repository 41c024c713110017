/*
 * Robolectric tests that open the live camera screen the way a web page does, through a
 * "playVideoWindow" bridge call from a main tab or a sub page, and then drive its buttons, network
 * events, bridge calls, the playback screen and the big-image screen. Each test runs against a
 * StubServer on the port of Constants.SERVER_URL. The server maps token "t1" to user "u1", and the
 * app's "mtk" preference holds "t1". A TestScheduler replaces RxJava's computation scheduler so
 * that click throttles advance only when a test moves it. Helpers read private player fields by
 * reflection and poll with short sleeps plus main-looper idling, because opening streams, drawing
 * frames and uploading finish asynchronously.
 */
package com.dormenix.shoplittlecat.videoModule;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.activity.MainActivity;
import com.dormenix.shoplittlecat.activity.SubActivity;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.event.InitViewEvent;
import com.dormenix.shoplittlecat.event.NetworkEvent;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;
import com.dormenix.shoplittlecat.stubserver.StubServer;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HmGLRenderer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video screens, opened as a page does, run through the SDK stand-in and the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {
    /**
     * A fresh folder for each test; it is also the stub server's file root, so counting its
     * entries shows how many uploads were stored.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Created in setUp and stopped in tearDown, so each test gets a listening server on the same
     * port.
     */
    private StubServer server;
    /** Drives the buttons' throttle windows (RxView clicks with throttleFirst). */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Set by openPage; tests later read its web view to see bridge calls that the live screen
     * passes back to the page that opened it.
     */
    SubActivity page;

    @Before
    public void setUp() throws Exception {
        // Drops EventBus's cached default instance so that subscribers registered by an earlier
        // test's activities do not receive this test's NetworkEvent posts.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Clearing preferences leaves flags such as "obscurationRelative" unset, which is why the
        // hint overlay shows on every new live screen.
        SPStaticUtils.clear();
        // Must be installed before any activity subscribes to its clicks; afterwards throttled
        // click streams see only the time that click() advances.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // Grants storage writing up front so that the screenshot path runs without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The port comes from SERVER_URL so the app's requests reach this server, and the server
        // stores uploaded files in the temporary folder.
        server = new StubServer(URI.create(Constants.SERVER_URL).getPort(), tmp.getRoot());
        // The token is both issued on the server and saved as "mtk", so uploads are accepted;
        // ScreenshotUploadTest saves an unissued token to get a refusal.
        server.tokens.put("t1", "u1");
        SPStaticUtils.put("mtk", "t1");
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the TestScheduler does not leak into later tests.
        RxJavaHooks.reset();
        server.stop();
    }

    /**
     * Each call consumes one started intent from the shadow application, so calls must follow the
     * order in which activities were started.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static BridgeWebView web(Activity a) {
        return a.findViewById(R.id.bridge_webView);
    }

    /**
     * Advances the main looper's clock by the given time, running every delayed task that falls
     * due in that window.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * title becomes the live screen's title, url is appended to Constants.HOST_URL for the
     * screen's web view, and deviceId is handed to the player.
     */
    static final String CAMERA = "{\"title\":\"Door\",\"url\":\"/video/door\",\"deviceId\":\"cam7\"}";

    /**
     * setup() takes the sub page through its full lifecycle, so its bridge web view exists before
     * openLive sends a call to it.
     */
    void openPage() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", GsonUtils.fromJson("{\"url\":\"/store\"}", InitViewEvent.class));
        page = Robolectric.buildActivity(SubActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).putExtras(bundle)).setup().get();
    }

    /** A sub page's playVideoWindow opens the live screen. */
    RealTimeVideoActivity openLive() {
        openPage();
        web(page).onJsCall("playVideoWindow", CAMERA, "cb1");
        // The live screen is built from the intent that the bridge call just started, so it
        // receives exactly the extras the page produced.
        return Robolectric.buildActivity(RealTimeVideoActivity.class, next()).setup().get();
    }

    void click(View v) {
        // Moving the clock three seconds first closes any throttleFirst window left by the
        // previous click; without it, a second click on the same button would be dropped.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        v.performClick();
    }

    /**
     * The player is the videoView's private renderController; the tests read its deviceId, muted,
     * streamHandle, session and kind fields.
     */
    static Object player(RealTimeVideoActivity live) {
        return ReflectionHelpers.getField(live.videoView, "renderController");
    }

    static long stream(RealTimeVideoActivity live) throws Exception {
        return stream(player(live));
    }

    static long stream(Object player) throws Exception {
        // Polls up to 300 times at 10 ms, about 3 seconds, while the handle is 0; a stream that
        // never opens returns 0, so callers assert a value above 0.
        for (int i = 0; i < 300 && (long) ReflectionHelpers.getField(player, "streamHandle") == 0; i++) {
            Thread.sleep(10);
        }
        return ReflectionHelpers.getField(player, "streamHandle");
    }

    /** Draws as the GL thread would (the renderer's own frame logic) until the first frame is shown. */
    static void firstFrame(RealTimeVideoActivity live) throws Exception {
        // Calls surface creation and a 1280x720 size change first, since the renderer expects them
        // before any onDrawFrame.
        HmGLRenderer renderer = ReflectionHelpers.getField(player(live), "glRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        // Stops as soon as the loading gif leaves VISIBLE, after at most 300 frames; idling the
        // looper after each frame lets the posted UI update that hides the gif run.
        for (int i = 0; i < 300 && live.gif.getVisibility() == VISIBLE; i++) {
            Thread.sleep(10);
            renderer.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the upload's answer and returns the setImageUrl call's data sent to the page. */
    static JSONObject imageUrlSent(BridgeWebView webView, int shotType) throws Exception {
        // Up to 500 rounds of 10 ms, about 5 seconds; each round idles the main looper so that the
        // upload's answer can be turned into JavaScript.
        for (int i = 0; i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js != null && js.contains("setImageUrl")) {
                // The message is the JSON between the first '(' and the last ')' of the evaluated
                // script; its "data" field is a JSON string that is parsed a second time.
                JSONObject msg = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
                JSONObject data = new JSONObject(msg.getString("data"));
                // Other shot types keep the loop waiting: the tests use 2 for the shot taken after
                // the first frame and 1 for a shot the user asks for.
                if (data.getInt("shotType") == shotType) {
                    return msg;
                }
            }
        }
        // Reached only after about 5 seconds pass without a matching call.
        throw new AssertionError("no setImageUrl " + shotType);
    }

    @Test
    public void mainTabsPlayVideoWindowOpensLiveScreenWhoseFirstFrameTurnsSoundOnAndUploadsAPicture() throws Exception {
        // The first fragment of the main screen holds the tab page's web view, found by R.id.web
        // rather than the sub page's bridge_webView.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = main.getFragmentManager().getFragments().get(0);
        ((BridgeWebView) tab.getView().findViewById(R.id.web)).onJsCall("playVideoWindow", CAMERA, "cb1");
        RealTimeVideoActivity live = Robolectric.buildActivity(RealTimeVideoActivity.class, next()).setup().get();
        assertEquals("Door", live.title.getText().toString());
        // The relative url from CAMERA is loaded under HOST_URL, and the user agent must end with
        // ";dormenix".
        assertEquals(Constants.HOST_URL + "/video/door", shadowOf(live.bridgeWebView).getLastLoadedUrl());
        assertTrue(live.bridgeWebView.getSettings().getUserAgentString().endsWith(";dormenix"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, live.bridgeWebView.getSettings().getMixedContentMode());
        assertEquals("cam7", ReflectionHelpers.getField(player(live), "deviceId"));
        assertTrue(stream(live) > 0);

        // Drawing the first frame hides the gif, unmutes the player and triggers an automatic
        // upload of shot type 2.
        firstFrame(live);
        assertEquals(GONE, live.gif.getVisibility());
        assertFalse(ReflectionHelpers.getField(player(live), "muted"));
        JSONObject data = new JSONObject(imageUrlSent(live.bridgeWebView, 2).getString("data"));
        String url = data.getString("shotImgUrl");
        assertTrue(url, url.startsWith(Constants.SERVER_URL + "/files/upload-"));
        // Exactly one file in the server root shows that the first-frame picture was stored once.
        assertEquals(1, tmp.getRoot().list().length);
    }

    @Test
    public void controlsMuteShootGoFullScreenAndBackShowHintToggleAndShowSpeed() throws Exception {
        // Received bytes start at 0, so the rate shown after one second is the whole increase.
        ShadowTrafficStats.setTotalRxBytes(0);
        RealTimeVideoActivity live = openLive();
        // The hint overlay shows because setUp cleared its preference; dismissing it stores true
        // under that same key.
        assertEquals(VISIBLE, live.obscurationRelative.getVisibility());
        click(live.know);
        assertEquals(GONE, live.obscurationRelative.getVisibility());
        assertTrue(SPStaticUtils.getBoolean("obscurationRelative"));

        // 2048 * 1024 = 2,097,152 bytes received over the next 1000 ms, divided by 1024, is shown
        // as "2048 KB/s".
        ShadowTrafficStats.setTotalRxBytes(2048 * 1024);
        idle(1000);
        assertEquals("2048 KB/s", live.speed.getText().toString());

        // Before any frame is drawn, a screenshot only shows a toast, with the text asserted
        // below, and sends nothing to the page.
        click(live.screenShot);
        assertEquals("未检测到视频播放，无法截图",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        // Waits for the automatic type-2 upload first, so that it cannot be mistaken for the
        // user's type-1 shot later on.
        firstFrame(live);
        imageUrlSent(live.bridgeWebView, 2);

        // The mute buttons swap visibility and the player's muted flag follows them.
        click(live.openMute);
        assertEquals(VISIBLE, live.closeMute.getVisibility());
        assertTrue(ReflectionHelpers.getField(player(live), "muted"));
        click(live.closeMute);
        assertEquals(VISIBLE, live.openMute.getVisibility());
        assertFalse(ReflectionHelpers.getField(player(live), "muted"));

        // A user shot shows the loading overlay with its animation running; the overlay stays up
        // until the page answers the setImageUrl call.
        click(live.screenShot);
        assertEquals(VISIBLE, live.loading.getVisibility());
        assertTrue(((AnimationDrawable) live.loadingImage.getDrawable()).isRunning());
        JSONObject call = imageUrlSent(live.bridgeWebView, 1);
        // Answering with the call's own callbackId and an empty body is what hides the overlay.
        live.bridgeWebView.onJsResponse(call.getString("callbackId"), "");
        assertEquals(GONE, live.loading.getVisibility());

        // Each tap on the video toggles hideRelative.
        click(live.videoView);
        assertEquals(GONE, live.hideRelative.getVisibility());
        click(live.videoView);
        assertEquals(VISIBLE, live.hideRelative.getVisibility());

        // Full screen requests landscape, hides r1 and shows insideBack; the back key, insideBack
        // and zoom each return to the normal layout.
        click(live.fullScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        assertEquals(GONE, live.r1.getVisibility());
        assertEquals(VISIBLE, live.insideBack.getVisibility());
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(VISIBLE, live.r1.getVisibility());
        click(live.fullScreen);
        click(live.insideBack);
        assertEquals(VISIBLE, live.r1.getVisibility());
        click(live.fullScreen);
        click(live.zoom);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertEquals(VISIBLE, live.fullScreen.getVisibility());
        assertFalse(live.isFinishing());
        // Only the back button ends the screen; leaving full screen in the steps above did not
        // finish it.
        click(live.back);
        assertTrue(live.isFinishing());
    }

    @Test
    public void networkChangesStopOrRestartTheStreamAndMobileDataAsksBeforeThreeRetries() throws Exception {
        RealTimeVideoActivity live = openLive();
        assertTrue(stream(live) > 0);
        // An event built with (false, false) stops the stream at once, leaving the handle at 0.
        EventBus.getDefault().post(new NetworkEvent(false, false));
        assertEquals(0L, (long) ReflectionHelpers.getField(player(live), "streamHandle"));

        // (true, false) shows a dialog instead of restarting; a later (true, true) dismisses it
        // and restarts the stream without asking.
        EventBus.getDefault().post(new NetworkEvent(true, false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EventBus.getDefault().post(new NetworkEvent(true, true));
        assertFalse(dialog.isShowing());
        assertTrue(stream(live) > 0);

        EventBus.getDefault().post(new NetworkEvent(true, false));
        assertEquals(0L, (long) ReflectionHelpers.getField(player(live), "streamHandle"));
        // The session is read before confirming, so the count below measures only the sessions
        // that the confirmation starts.
        int session = ReflectionHelpers.getField(player(live), "session");
        // The dialog's right button closes the dialog and leads to a restart within 3 seconds.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(3000);
        assertTrue(stream(live) > 0);
        idle(30000);
        // After 30 more seconds the session is exactly three higher, so confirming led to three
        // stream sessions in that time.
        assertEquals(session + 3, (int) ReflectionHelpers.getField(player(live), "session"));
    }

    @Test
    public void livePagesBridgeOpensAndClosesWindowsShowsBigImageAndPassesOtherCallsOn() throws Exception {
        RealTimeVideoActivity live = openLive();
        BridgeWebView web = live.bridgeWebView;
        // A newWindow call opens a sub page whose InitViewEvent url ends with the given path.
        web.onJsCall("newWindow", "{\"url\":\"/detail\",\"pageName\":\"detail\"}", "c1");
        Intent intent = next();
        assertEquals(SubActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(((InitViewEvent) intent.getExtras().getParcelable("config")).getUrl().endsWith("/detail"));

        // A showBigImage call opens the image screen with the url extra and sets fade_out as this
        // screen's exit animation.
        web.onJsCall("showBigImage", "{\"url\":\"http://img/a.png\"}", "c2");
        intent = next();
        assertEquals(ShowBigImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://img/a.png", intent.getStringExtra("url"));
        assertEquals(android.R.anim.fade_out, shadowOf(live).getPendingTransitionExitAnimationResourceId());

        // An unknown bridge call is not handled here; it reaches the opening sub page's web view
        // as evaluated JavaScript.
        web.onJsCall("whatever", "{\"a\":1}", "c3");
        String js = shadowOf(web(page)).getLastEvaluatedJavascript();
        // The data shows up with escaped quotes because it is embedded as a string inside the
        // script.
        assertTrue(js, js.contains("{\\\"a\\\":1}"));

        // A closeWindow call with step 1 finishes the live screen.
        web.onJsCall("closeWindow", "{\"step\":1}", "c4");
        assertTrue(live.isFinishing());
    }

    @Test
    public void playbackButtonOpensTheCamerasTimelineWhichPlaysASliceWithItsOwnLifecycle() throws Exception {
        RealTimeVideoActivity live = openLive();
        // The playback intent carries the camera title, which the playback screen shows in the
        // title bar.
        click(live.playBack);
        Intent intent = next();
        assertEquals("Door", intent.getStringExtra("title"));
        ActivityController<VideoPlayBackActivity> playback = Robolectric.buildActivity(VideoPlayBackActivity.class, intent).setup();
        // One second of idling lets the timeline, event count and calendar marks load before they
        // are read.
        idle(1000);
        View view = playback.get().getWindow().getDecorView();
        assertEquals("Door", ((TextView) view.findViewById(com.ixvevan.client.R.id.title_name)).getText().toString());
        Object line = view.findViewById(com.ixvevan.client.R.id.timeLineView);
        assertFalse(((List<?>) ReflectionHelpers.getField(line, "sliceList")).isEmpty());
        List<?> events = ReflectionHelpers.getField(line, "eventList");
        // The count label is the size of the timeline's event list followed by " events".
        assertEquals(events.size() + " events", ((TextView) view.findViewById(com.ixvevan.client.R.id.event_count_tv)).getText().toString());
        Map<?, ?> marks = ReflectionHelpers.getField(view.findViewById(com.ixvevan.client.R.id.calendar_view), "schemes");
        // The calendar marks today under its yyyyMMdd key.
        assertTrue(marks.containsKey(new SimpleDateFormat("yyyyMMdd").format(new Date())));
        Object player = ReflectionHelpers.getField(view.findViewById(com.ixvevan.client.R.id.hmMediaRenderView), "renderController");
        assertTrue(stream(player) > 0);
        assertEquals("cam7", ReflectionHelpers.getField(player, "deviceId"));
        assertEquals(1, (int) ReflectionHelpers.getField(player, "kind")); // record: the camera has no cloud service
        // Stopping the screen closes the stream, and restarting opens a new one.
        playback.stop();
        assertEquals(0L, (long) ReflectionHelpers.getField(player, "streamHandle"));
        playback.restart();
        assertTrue(stream(player) > 0);
        playback.destroy();

        HMViewer.getInstance().getHmViewerUser().addDeviceByDeviceId("cam7", "G1"); // its package brings cloud storage
        // A new playback screen for the same intent now sees the device added to group G1 and
        // picks kind 2.
        view = Robolectric.buildActivity(VideoPlayBackActivity.class, intent).setup().get().getWindow().getDecorView();
        idle(1000);
        player = ReflectionHelpers.getField(view.findViewById(com.ixvevan.client.R.id.hmMediaRenderView), "renderController");
        assertTrue(stream(player) > 0);
        assertEquals(2, (int) ReflectionHelpers.getField(player, "kind"));
    }

    @Test
    public void subPagesShowBigImageOpensTheImageWhichClosesWithAFade() throws Exception {
        // An 8x8 PNG in the server root is served at /files/big.png.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(tmp.getRoot(), "big.png"));
        String url = Constants.SERVER_URL + "/files/big.png";
        openPage();
        web(page).onJsCall("showBigImage", "{\"url\":\"" + url + "\"}", "c1");
        Intent intent = next();
        assertEquals(url, intent.getStringExtra("url"));
        ShowBigImageActivity big = Robolectric.buildActivity(ShowBigImageActivity.class, intent).setup().get();
        // The image view is the first child of the content view rather than a view with an id.
        ImageView image = (ImageView) ((ViewGroup) big.findViewById(android.R.id.content)).getChildAt(0);
        // Polls up to about 3 seconds while the image loads from the server.
        for (int i = 0; i < 300 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // Tapping the image finishes the screen with fade_out as the exit animation.
        image.performClick();
        assertTrue(big.isFinishing());
        assertEquals(android.R.anim.fade_out, shadowOf(big).getPendingTransitionExitAnimationResourceId());
    }
}
