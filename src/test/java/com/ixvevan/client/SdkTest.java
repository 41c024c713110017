/*
 * Tests the camera SDK's non-media functions: login, device discovery, adding and removing
 * devices, settings, device commands, firmware versions and date conversion. The SDK is started
 * through HMViewerHelperImpl.start before each test and released with destroy after it. Callbacks
 * append their results to the shared got list, and idle() runs a second of main-looper time so
 * that posted callbacks arrive before assertions; got therefore holds entries in callback order.
 * The viewer is fetched after start, since destroy replaces the HMViewer singleton.
 */
package com.ixvevan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dormenix.shoplittlecat.videoModule.HMViewerHelperImpl;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.TimeBean;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerCmd;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.callback.UpdateCallback;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.ServerStatus;
import com.ixvevan.client.constant.UpdateMode;
import com.ixvevan.client.constant.UpdateStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** The camera SDK's non-media jobs, started as SplashActivity starts it, over the native stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private Application app;
    private HMViewerHelperImpl helper;
    private HMViewer viewer;
    /**
     * Results from every callback a test registers, in arrival order; several assertions index
     * into it by position.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        helper = HMViewerHelperImpl.getInstance(app);
        helper.start(app);
        viewer = HMViewer.getInstance();
        idle();
    }

    @After
    public void destroy() {
        helper.destroy();
    }

    private static void idle() {
        // One second of looper time is enough for the SDK's posted callbacks in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private long networkReceivers() {
        // Counts registered receivers listening for CONNECTIVITY_ACTION; start adds one and
        // destroy removes it.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)).count();
    }

    @Test
    public void startThenDestroyReleasesTheSdk() {
        long started = networkReceivers();
        helper.destroy();
        assertEquals(started - 1, networkReceivers());
        // After destroy, getInstance returns a different object than the one from start.
        assertNotSame(viewer, HMViewer.getInstance());
        helper.start(app);
        assertEquals(started, networkReceivers());
    }

    @Test
    public void loginAndLogout() {
        HMViewerUser user = viewer.getHmViewerUser();
        viewer.setSelfAuthStateListener((status, error) -> got.add(status));
        viewer.setCommonRequestCallback((id, error) -> got.add(id + ":" + error));
        assertFalse(user.isLogin());
        // A blank user id returns -1 instead of a request id.
        assertEquals(-1, user.loginByThirdPlatform(80, "", ""));
        // The returned request id comes back through the common callback as "id:HM_OK", along with
        // a SUCCESS auth status.
        int request = user.loginByThirdPlatform(80, "u42", "");
        idle();
        assertTrue(user.isLogin());
        assertEquals("u42", user.getUsrId());
        assertTrue(got.contains(request + ":" + HmError.HM_OK));
        assertTrue(got.contains(ServerStatus.SUCCESS));
        user.logout();
        idle();
        assertFalse(user.isLogin());
        // After logout the last auth status reported is CONNECT.
        assertEquals(ServerStatus.CONNECT, got.get(got.size() - 1));
    }

    @Test
    public void discoverAddAndRemoveDevice() {
        HMViewerUser user = viewer.getHmViewerUser();
        user.loginByEmail("a@b.c", "pw");
        viewer.setLanSearchCallback((id, guid, ip, mac, os) -> got.add(id + "@" + ip));
        viewer.setAddDeviceCallback((id, deviceId, error) -> got.add(deviceId + ":" + error));
        viewer.setQRDeviceCallback((id, deviceId, code, group) -> got.add(id + "QR" + deviceId));
        viewer.getHmViewerDevice().getDeviceInfo("GHOST-9");
        user.connectDeviceByAP("HM_CAM7");
        user.startLanSearch();
        idle();
        // Only the LAN search adds an entry; the unknown-device query and the AP connection add
        // none.
        assertEquals(1, got.size());
        // Entries have the form "id@ip", so dropping the "CAM7@" prefix leaves the device's
        // address.
        String ip = got.get(0).toString().substring("CAM7@".length());
        assertEquals("CAM7", user.getDeviceIdFromIp(ip).getDeviceId());
        // An address that was not found gives null, while the AP name "HM_CAM7" also resolves to
        // CAM7.
        assertNull(user.getDeviceIdFromIp("10.9.8.7"));
        assertEquals("CAM7", user.getDeviceIdFromIp("HM_CAM7").getDeviceId());
        int qr = user.startSetWifiByQRCode(60);
        idle();
        // The QR callback's entry is the request id, then "QR", then the device id.
        assertEquals(qr + "QRCAM7", got.get(1));

        user.addDeviceByDeviceId("CAM7", "G1");
        idle();
        assertTrue(got.contains("CAM7:" + HmError.HM_OK));
        // Adding a device marks it ONLINE in the helper's static map and puts it in group G1;
        // removing it marks it OFFLINE and clears the group to "".
        assertEquals(DevicePresenceState.ONLINE, HMViewerHelperImpl.deviceStateMap.get("CAM7"));
        assertEquals("G1", viewer.getHmViewerDevice().getDeviceInfo("CAM7").getGroupId());
        assertEquals("G1", user.getGroupList().get(0).getGroupId());

        user.removeDevice("CAM7", "G1");
        idle();
        assertEquals(DevicePresenceState.OFFLINE, HMViewerHelperImpl.deviceStateMap.get("CAM7"));
        assertEquals("", viewer.getHmViewerDevice().getDeviceInfo("CAM7").getGroupId());
    }

    @Test
    public void settingsReadBackAndReachTheAppsDeviceMap() {
        HMViewerDevice device = viewer.getHmViewerDevice();
        // setDeviceName returns 0 at once, but the helper's map and the camera info show the name
        // only after idle.
        assertEquals(0, device.setDeviceName("CAM9", "Door"));
        device.setDeviceVolume("CAM9", 70);
        device.setIRMode("CAM9", 0, 2);
        idle();
        assertEquals("Door", HMViewerHelperImpl.deviceInfoMap.get("CAM9").getDeviceName());
        assertEquals(70, device.getDeviceInfo("CAM9").getVolume());
        CameraInfo camera = device.getCameraInfos("CAM9").get(0);
        // The IR mode read back is the third argument given to setIRMode.
        assertEquals(2, camera.getIRMode());
        assertEquals("Door", camera.getCameraName());
    }

    @Test
    public void deviceCommandsAnswerFromWhatWasSet() {
        HMViewerCmd cmd = viewer.getHmViewerCmd();
        viewer.setGetTimeZoneCallback((id, title, value, dst, error) -> got.add(title + value + dst));
        viewer.setGetSDCardInfoCallback((id, capacity, free, error) -> got.add(capacity == free));
        viewer.setGetWifiListCallback((id, list, error) -> got.add(list));
        viewer.setCustomDataRecvCallback((target, data) -> got.add(target + new String(data)));
        cmd.setTimeZone("CAM3", "Asia/Tokyo", 540, 0);
        cmd.getTimeZone("CAM3");
        cmd.formatSDCard("CAM3");
        cmd.getSDCardInfo("CAM3");
        cmd.setWiFi("CAM3", "home", "pw");
        cmd.getWiFiList("CAM3");
        assertEquals(HmError.HM_ERR.intValue(), cmd.sendCustomData("CAM3", ""));
        cmd.sendCustomData("CAM3", "ping");
        idle();
        // Title, value and dst are joined: "Asia/Tokyo" + 540 + 0 gives "Asia/Tokyo5400".
        assertEquals("Asia/Tokyo5400", got.get(0));
        // After formatting, the reported capacity equals the free space.
        assertEquals(true, got.get(1));
        assertEquals("home", ((List<?>) got.get(2)).get(0));
        // The empty payload returned HM_ERR and produced no callback, so the fourth entry is
        // "ping" from CAM3.
        assertEquals("CAM3ping", got.get(3));
    }

    @Test
    public void checkDownloadAndUpdateVersions() {
        List<String> url = new ArrayList<>();
        viewer.setUpdateCallback(new UpdateCallback() {
            @Override
            public void onCheckVersionNotice(String version, UpdateMode mode, String downloadUrl, int size, HmError e) {
                got.add(version + mode);
                url.add(downloadUrl);
            }

            @Override
            public void onDownloadVersionStatus(String version, int progress, HmError e) {
                got.add(version + "@" + progress);
            }

            @Override
            public void onUpdateVersionStatus(String version, UpdateStatus status, int progress, HmError e) {
                got.add(version + status);
            }
        });
        viewer.getHmViewerUser().addDeviceByDeviceId("CAM5", "G1");
        String current = viewer.getHmViewerDevice().getDeviceInfo("CAM5").getAppVersion();
        // Builds the expected next version by adding one to the part after the last dot, for
        // example "1.2.9" becomes "1.2.10".
        String next = current.substring(0, current.lastIndexOf('.') + 1)
                + (Integer.parseInt(current.substring(current.lastIndexOf('.') + 1)) + 1);
        viewer.checkVersion("CAM5");
        idle();
        assertEquals(next + UpdateMode.NEEDUPDATE, got.get(0));
        // The download url is a file URI; downloading reports progress 100 and leaves a real file
        // behind.
        viewer.downVersion(url.get(0));
        idle();
        assertTrue(got.contains(next + "@100"));
        assertTrue(new File(URI.create(url.get(0))).isFile());
        viewer.updateVersion("CAM5");
        idle();
        // Updating ends with a COMPLETE status, and the device then reports the new version.
        assertEquals(next + UpdateStatus.COMPLETE, got.get(got.size() - 1));
        assertEquals(next, viewer.getHmViewerDevice().getDeviceInfo("CAM5").getAppVersion());
    }

    @Test
    public void dateAndTimeConversion() {
        long stamp = viewer.dateToStamp("2024-03-05 07:08:09");
        // Stamps are in milliseconds: 30 seconds apart gives 30000, and stampToDate turns a stamp
        // back into the same format.
        assertEquals(30 * 1000, viewer.dateToStamp("2024-03-05 07:08:39") - stamp);
        assertEquals("2024-03-05 07:07:39", viewer.stampToDate(stamp - 30 * 1000));
        TimeBean bean = new TimeBean();
        viewer.parseTime("2024-03-05 07:08:09", bean);
        assertEquals(2024, bean.getYear());
        // parseTime fills a one-based month, so March is 3.
        assertEquals(3, bean.getMonth());
        assertEquals(5, bean.getDay());
        assertEquals(7, bean.getHour());
        assertEquals(8, bean.getMinute());
        assertEquals(9, bean.getSecond());
    }
}
