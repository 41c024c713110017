// Stands in for the native camera library's client core (NativeClient): lifecycle and settings
// are kept; start and network changes report the server connection state.
package com.ixvevan.client.stub;

import com.ixvevan.client.business.NativeClient;
import com.ixvevan.client.constant.NetWorkType;
import com.ixvevan.client.constant.ServerStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeClient.class)
public class ShadowNativeClient {

    static void reportAuthState() {
        ServerStatus status = SdkState.netType == NetWorkType.NONET.intValue() ? ServerStatus.INTERRUPT
                : SdkState.user != null ? ServerStatus.SUCCESS : ServerStatus.CONNECT;
        SdkState.later("onSelfAuthStateChange", status.intValue(), 0);
    }

    @Implementation
    public int init(String configPath, String cachePath) {
        SdkState.reset();
        SdkState.configPath = configPath;
        SdkState.cachePath = cachePath;
        return 0;
    }

    @Implementation
    public int setAuthInfo(String authId, String authKey, String sswToken) {
        SdkState.authId = authId;
        SdkState.authKey = authKey;
        SdkState.appId = sswToken;
        return 0;
    }

    @Implementation
    public int setOSType(int osType) {
        SdkState.settings.put("osType", osType);
        return 0;
    }

    @Implementation
    public int setOsVersion(String osVersion) {
        SdkState.settings.put("osVersion", osVersion);
        return 0;
    }

    @Implementation
    public int setAppVersion(String appVersion) {
        SdkState.appVersion = appVersion == null ? "1.0.0" : appVersion;
        return 0;
    }

    @Implementation
    public int setLanguage(int language) {
        SdkState.settings.put("language", language);
        return 0;
    }

    @Implementation
    public int setDevRegionInf(String regionId) {
        SdkState.settings.put("regionId", regionId);
        return 0;
    }

    @Implementation
    public int setPushToken(String token, String extToken) {
        SdkState.settings.put("pushToken", token + " " + extToken);
        return 0;
    }

    @Implementation
    public int setDebugMode(boolean enabled) {
        SdkState.debug = enabled;
        return 0;
    }

    @Implementation
    public int setLocalNetStatus(int netType) {
        boolean changed = SdkState.netType != netType;
        SdkState.netType = netType;
        if (changed && SdkState.started) {
            reportAuthState();
        }
        return 0;
    }

    @Implementation
    public int start() {
        SdkState.started = true;
        reportAuthState();
        return 0;
    }

    @Implementation
    public int destroy() {
        SdkState.reset();
        ShadowNativeMedia.streams.clear();
        return 0;
    }

    @Implementation
    protected static void writeLog(String log) {
        if (SdkState.debug) {
            System.out.println(log);
        }
    }
}
