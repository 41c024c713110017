// Stands in for the native camera library's upgrade part (NativeUpgrade): the next version is the
// current one with its last number raised; download writes the package, update moves the device to it.
package com.ixvevan.client.stub;

import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.UpdateMode;
import com.ixvevan.client.constant.UpdateStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * checkVersion stores each generated package URL with its next version in the static packages map,
 * and downVersion only accepts URLs found there. At 100 percent it writes a zero-filled
 * PACKAGE_SIZE file unless the URL was cancelled. updateVersion raises the device's version at
 * once, while its status callbacks follow later. next turns "1.2.3" into "1.2.4" and "beta" into
 * "beta.1".
 */
@Implements(className = "com.ixvevan.client.business.NativeUpgrade")
public class ShadowNativeUpgrade {
    static final int PACKAGE_SIZE = 4096;
    static final Map<String, String> packages = new HashMap<>(); // url -> version

    static String next(String version) {
        int dot = version.lastIndexOf('.');
        try {
            return version.substring(0, dot + 1) + (Integer.parseInt(version.substring(dot + 1)) + 1);
        } catch (NumberFormatException e) {
            return version + ".1";
        }
    }

    /** {@code type} is a device id, or anything else for the app itself. */
    @Implementation
    public int checkVersion(String type) {
        DeviceInfo d = SdkState.devices.get(type);
        String version = next(d != null ? d.getAppVersion() : SdkState.appVersion);
        String url = new File(SdkState.cachePath, "upgrade/" + type + "-" + version + ".bin").toURI().toString();
        packages.put(url, version);
        SdkState.later("onCheckVersionNotice", version, UpdateMode.NEEDUPDATE.intValue(), url, PACKAGE_SIZE, 0);
        return 0;
    }

    @Implementation
    public int downVersion(final String url) {
        final String version = packages.get(url);
        if (version == null) {
            SdkState.later("onDownloadVersionStatus", "", 0, -1);
            return -1;
        }
        SdkState.cancelled.remove(url);
        for (int p = 0; p <= 100; p += 50) {
            final int progress = p;
            SdkState.run(p * 4L, new Runnable() {
                @Override
                public void run() {
                    if (SdkState.cancelled.contains(url)) {
                        return;
                    }
                    if (progress == 100) {
                        SdkState.write(new File(URI.create(url)), new byte[PACKAGE_SIZE]);
                    }
                    SdkState.deliver("onDownloadVersionStatus", version, progress, 0);
                }
            });
        }
        return 0;
    }

    @Implementation
    public int cancelDownVersion(String url) {
        SdkState.cancelled.add(url);
        return 0;
    }

    @Implementation
    public int updateVersion(String devId) {
        DeviceInfo d = SdkState.device(devId);
        String version = next(d.getAppVersion());
        int[] statuses = {UpdateStatus.DOWN.intValue(), UpdateStatus.UPLOAD.intValue(), UpdateStatus.COMPLETE.intValue()};
        for (int i = 0; i < statuses.length; i++) {
            SdkState.later(i * 4L, "onUpdateVersionStatus", version, statuses[i], (i + 1) * 100 / statuses.length, 0);
        }
        d.setAppVersion(version);
        SdkState.later(8, "onDeviceConfigUpdate", devId, DeviceCfgItem.DEVINF.intValue());
        return 0;
    }

    @Implementation
    public int getCanUpdateToHmDevList() {
        for (String id : SdkState.devices.keySet()) {
            if (SdkState.bound(id)) {
                SdkState.later("onGetCanUpdateToHmDevice", id);
            }
        }
        return 0;
    }
}
