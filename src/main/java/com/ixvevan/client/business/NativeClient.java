package com.ixvevan.client.business;

/**
 * Every method here is implemented in native code and bound through JNI by package, class and
 * method name. writeLog is static so HmLog can call it without an instance.
 */
public final class NativeClient {
    public native int init(String configPath, String cachePath);

    public native int setAuthInfo(String authId, String authKey, String sswToken);

    public native int setOSType(int osType);

    public native int setOsVersion(String osVersion);

    public native int setAppVersion(String appVersion);

    public native int setLanguage(int language);

    public native int setDevRegionInf(String regionId);

    public native int setPushToken(String token, String extToken);

    public native int setDebugMode(boolean enabled);

    public native int setLocalNetStatus(int netType);

    public native int start();

    public native int destroy();

    public static native void writeLog(String log);
}
