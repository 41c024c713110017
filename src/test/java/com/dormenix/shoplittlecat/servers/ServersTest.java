/*
 * Runs the app's HTTP jobs against a StubServer on the port of Constants.SERVER_URL: the splash's
 * login check routing, the update check with its reports and apk download, and a page's file
 * download and open. setUp grants storage, adds a demo user, makes RxJava's IO scheduler immediate
 * and gives storage fixed free-space numbers. It also clears FileProvider's root cache and binds
 * FileDownloader to a real service, since both keep per-process state; tearDown resets the RxJava
 * hooks and stops the server. Results are read from the server's recorded status reports, the
 * messages sent to the page and the activities started.
 */
package com.dormenix.shoplittlecat.servers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dormenix.shoplittlecat.R;
import com.dormenix.shoplittlecat.activity.MainActivity;
import com.dormenix.shoplittlecat.activity.SplashActivity;
import com.dormenix.shoplittlecat.activity.SubActivity;
import com.dormenix.shoplittlecat.constant.Constants;
import com.dormenix.shoplittlecat.event.InitViewEvent;
import com.dormenix.shoplittlecat.event.UpdateReportEvent;
import com.dormenix.shoplittlecat.jsbridge.BridgeWebView;
import com.dormenix.shoplittlecat.stubserver.StubServer;
import com.dormenix.shoplittlecat.utils.DialogUtils;
import com.dormenix.shoplittlecat.widget.CustomDialog;
import com.dormenix.shoplittlecat.widget.ProgressDialog;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** The app's jobs that use its HTTP services, each run against StubServer from the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new StubServer(URI.create(Constants.SERVER_URL).getPort(), tmp.getRoot());
        // These are the credentials the login endpoint accepts; the first test logs in with them
        // to get a token the server really issued.
        server.users.put("demo", "pw");
        // Requests run at subscription; their answers still wait for the main looper.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        apkDir().mkdirs();
        // Gives cache and external storage fixed StatFs numbers: 1048576 blocks, 524288 of them
        // free and available.
        ShadowStatFs.registerStats(app.getCacheDir(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // FileProvider keeps the roots it first read, maybe another test's storage.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // FileDownloader binds its download service once per process; Robolectric hands over the
        // binder of a real one.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            // The onBind result of a real SeparateProcessService is handed back for any
            // bindService call to that component.
            Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
            shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(),
                    Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(intent));
        }
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        server.stop();
    }

    @Test
    public void launchOpensMainOnlyForIssuedToken() throws Exception {
        // Logs in with a plain HTTP POST to obtain an issued token from resData.mtk.
        String mtk = new JSONObject(post("/app-agw/rbacUser/login", "{\"userName\":\"demo\",\"password\":\"pw\"}"))
                .getJSONObject("resData").getString("mtk");
        // With immediate IO the login check finishes within the 2-second splash delay, and an
        // issued token opens MainActivity.
        assertEquals(MainActivity.class.getName(), launch(mtk));
        // The login check answers after the splash delay: routing waits for the answer.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        // The request is still queued on the test scheduler, so after the delay nothing has
        // started: routing waits for the check.
        assertEquals(null, launch(mtk));
        // triggerActions runs the queued request, and its answer is delivered to the main looper
        // on idle.
        io.triggerActions();
        idle();
        assertEquals(MainActivity.class.getName(), lastStarted().getComponent().getClassName());

        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // With the server stopped the check fails, and the splash opens SubActivity instead of
        // MainActivity.
        server.stop();
        assertEquals(SubActivity.class.getName(), launch(mtk));
    }

    @Test
    public void upToDateTellsPageAndDeletesDownloadedApks() throws Exception {
        // An apk from an earlier version in UpdateApk is expected to be deleted once the check
        // says the app is up to date.
        File old = new File(apkDir(), "app_released_v2.1.0.apk");
        assertTrue(old.createNewFile());
        BridgeWebView page = find(Robolectric.buildActivity(MainActivity.class).setup().get());
        idle();
        JSONObject call = lastMessage(page);
        assertEquals("checkUpdateResult", call.getString("handlerName"));
        assertFalse(new JSONObject(call.getString("data")).getBoolean("isUpdate"));
        assertFalse(old.exists());
        // Exactly one report is recorded, with status 2, for the up-to-date case.
        assertEquals("[2]", statuses());

        // A page that asks through checkUpdate gets the same isUpdate false as its reply.
        page.onJsCall("checkUpdate", "", "cb_1");
        idle();
        assertEquals("{\"isUpdate\":false}", lastMessage(page).getString("responseData"));
    }

    @Test
    public void forcedReleaseIsDownloadedReportedAndOpened() throws Exception {
        // The version text padded with zero bytes to 30,000,000 bytes, large enough to produce
        // several progress callbacks.
        byte[] apk = Arrays.copyOf("APK 2.3.0".getBytes(StandardCharsets.UTF_8), 30_000_000);
        Files.write(tmp.newFile("app-2.3.0.apk").toPath(), apk);
        // true marks the release forced, which hides the dialog's left button.
        server.addRelease("app-2.3.0.apk", "2.3.0", "230", true, "Fixes");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(new JSONObject(lastMessage(find(main)).getString("data")).getBoolean("isUpdate"));
        assertEquals(R.drawable.mine_icon_noread, shadowOf(((TextView) main.findViewById(R.id.mine_btn))
                .getCompoundDrawables()[1]).getCreatedFromResId());
        CustomDialog dialog = DialogUtils.updateCustomDialog;
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_left).getVisibility());

        dialog.findViewById(R.id.dialog_right).performClick();
        // Each main looper task may carry a progress callback: the dialog and the notification
        // show a percentage of the size the file host gave, never more than 100.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Integer> shown = new ArrayList<>();
        await(() -> {
            // Runs main-looper tasks one at a time until the looper is idle. While the dialog and
            // a notification are showing, each step checks that the dialog's percent text equals
            // the notification's progress, and that progress never falls or exceeds 100.
            for (boolean more = true; more; more = !shadowOf(Looper.getMainLooper()).isIdle()) {
                if (ShadowDialog.getLatestDialog().isShowing() && shadowOf(notifications).size() > 0) {
                    int percent = shadowOf(notifications).getAllNotifications().get(0).extras.getInt(Notification.EXTRA_PROGRESS);
                    assertEquals(percent + "%", ((TextView) ShadowDialog.getLatestDialog()
                            .findViewById(R.id.download_progress_percent)).getText().toString());
                    assertTrue(shown + " then " + percent, percent >= (shown.isEmpty() ? 0 : shown.get(shown.size() - 1)) && percent <= 100);
                    shown.add(percent);
                }
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // Status 5 marks a finished download; await keeps repeating this block until it
            // appears.
            return statuses().contains("5");
        });
        assertFalse(shown.isEmpty());
        // The reports arrive in the order 3, 1, 5 for a successful forced update.
        assertEquals("[3, 1, 5]", statuses());
        // The package is kept in the app's own storage, where no other app can replace it.
        File saved = new File(apkDir(), "app_released_v2.3.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        Intent open = lastStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The view intent carries a content URI whose path ends with the saved file's name under
        // UpdateApk.
        assertTrue(open.getData().toString(), open.getData().toString().endsWith("/UpdateApk/app_released_v2.3.0.apk"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Once installation starts, the progress dialog is closed and the notification is removed.
        assertEquals(0, shadowOf(notifications).size());

        // A report with resCode 1 and an empty resData keeps a non-null resData through a Parcel
        // round trip.
        Parcel parcel = Parcel.obtain();
        GsonUtils.fromJson("{\"resCode\":1,\"resData\":{}}", UpdateReportEvent.class).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(UpdateReportEvent.CREATOR.createFromParcel(parcel).getResData() != null);
    }

    @Test
    public void failedOptionalDownloadIsReported() throws Exception {
        // The release points at a file the server does not have, so its download fails.
        server.addRelease("not-there.apk", "2.4.0", "240", false, "New");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        CustomDialog dialog = DialogUtils.updateCustomDialog;
        // The release is not forced, so the left button stays visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_left).getVisibility());
        dialog.findViewById(R.id.dialog_right).performClick();
        await(() -> statuses().contains("4"));
        // A failed download reports 3 then 4 and shows a failure toast.
        assertEquals("[3, 4]", statuses());
        assertEquals("版本更新下载失败,请重试", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void pageDownloadsFileUnderExternalStorageAndOpensIt() throws Exception {
        byte[] doc = "report".getBytes(StandardCharsets.UTF_8);
        Files.write(tmp.newFile("report.pdf").toPath(), doc);
        InitViewEvent config = new InitViewEvent();
        config.setNavType("1");
        config.setUrl(Constants.HOST_URL + "/files");
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", config);
        BridgeWebView page = find(Robolectric.buildActivity(SubActivity.class,
                new Intent(app, SubActivity.class).putExtras(bundle)).setup().get());
        String url = Constants.SERVER_URL + "/files/report.pdf";

        // A name containing '..' is refused with result false, and the reply comes at once.
        page.onJsCall("downloadFile", "{\"url\":\"" + url + "\",\"name\":\"../report.pdf\"}", "cb_1");
        assertFalse(new JSONObject(lastMessage(page).getString("responseData")).getBoolean("result"));

        // A name with a subfolder is accepted. The reply only comes after the download finishes,
        // so the test waits for this call's response id.
        page.onJsCall("downloadFile", "{\"url\":\"" + url + "\",\"name\":\"docs/report.pdf\"}", "cb_2");
        await(() -> lastMessage(page).optString("responseId").equals("cb_2"));
        JSONObject reply = new JSONObject(lastMessage(page).getString("responseData"));
        assertTrue(reply.getBoolean("result"));
        assertArrayEquals(doc, Files.readAllBytes(new File(reply.getString("path")).toPath()));

        // openFile on the saved path replies with result true and starts a view intent for the
        // file.
        page.onJsCall("openFile", "{\"path\":\"" + reply.getString("path") + "\"}", "cb_3");
        assertEquals("{\"result\":true}", lastMessage(page).getString("responseData"));
        assertTrue(lastStarted().getData().toString().endsWith("/docs/report.pdf"));
    }

    /**
     * Stores the token, builds the splash and advances 2 seconds of virtual time; returns the
     * class name of the last activity started, or null if none.
     */
    private String launch(String mtk) {
        SPStaticUtils.put("mtk", mtk);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = lastStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    private Intent lastStarted() {
        Intent last = null;
        // Drains the shadow's queue of started activities and keeps the last one, so the queue is
        // empty afterwards.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    private String statuses() {
        List<String> list = new ArrayList<>();
        // Reports are listed in the order the server received them.
        for (Map<String, String> report : server.reports) {
            list.add(report.get("status"));
        }
        return list.toString();
    }

    private File apkDir() {
        // Update packages are kept under UpdateApk in the app's cache directory.
        return new File(app.getCacheDir(), "UpdateApk");
    }

    /** The last message Java handed to the page's bridge script. */
    private static JSONObject lastMessage(BridgeWebView page) throws Exception {
        String js = shadowOf(page).getLastEvaluatedJavascript();
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
    }

    private static BridgeWebView find(Activity activity) {
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        // Breadth-first search: the list grows as children are appended while the index walks it.
        // A tree without a BridgeWebView ends in an AssertionError.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof BridgeWebView) {
                return (BridgeWebView) views.get(i);
            }
            if (views.get(i) instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) views.get(i)).getChildCount(); c++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(c));
                }
            }
        }
        throw new AssertionError("no BridgeWebView");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private interface Check {
        boolean done() throws Exception;
    }

    /** Runs the main looper until the download service's work has come through. */
    private static void await(Check check) throws Exception {
        // Up to 400 rounds, each a 25 ms real sleep plus 25 ms of looper time, roughly 10 seconds
        // in all; one last check then fails with timed out.
        for (int i = 0; i < 400 && !check.done(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue("timed out", check.done());
    }

    private static String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.SERVER_URL + path).openConnection();
        // setDoOutput makes HttpURLConnection send the request as a POST carrying the JSON body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole response body as one token.
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return scanner.next();
        }
    }
}
