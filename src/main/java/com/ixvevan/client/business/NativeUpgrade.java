package com.ixvevan.client.business;

/**
 * Every method here is implemented in native code and bound through JNI by package, class and
 * method name. Results arrive through NativeInternal's version and update handlers.
 */
final class NativeUpgrade {
    public native int checkVersion(String type);

    public native int downVersion(String url);

    public native int cancelDownVersion(String url);

    public native int updateVersion(String devId);

    public native int getCanUpdateToHmDevList();
}
