package com.ixvevan.client.business;

import com.ixvevan.client.bean.DacSetting;

/**
 * Every method here is implemented in native code and bound through JNI by package, class and
 * method name. Each command returns a request id, and its result arrives later through the
 * matching on* handler of NativeInternal.
 */
final class NativeCommand {
    public native int init();

    public native int destroy();

    public native int getZoneAndTime(String devId);

    public native int setZoneAndTime(String devId, String zoneId, int time, int dstEnable);

    public native int formatSdCard(String devId);

    public native int getSdCardInf(String devId);

    public native int switchCamTorch(String devId, int chId, int openFlag);

    public native int switchDeviceCamera(String devId);

    public native int ptzContrl(String devId, int chId, int direction, int speed);

    public native int ptzContrlStart(String devId, int chId, int direction, int speed);

    public native int ptzContrlStop(String devId, int chId);

    public native int getWifiList(String devId);

    public native int setWifiConfig(String devId, String ssid, String psw);

    public native int getAllDACStatus(String devId);

    public native int getNetworkInfo(String devId);

    public native int getNetworkInfoEx(String devId);

    public native int addDAC(String devId, int chId, long scheduleId, DacSetting config);

    public native int operateDAC(String devId, int chId, long scheduleId, int value);

    public native int removeDAC(String devId, int chId, long scheduleId);

    public native int removeAllDAC(String devId);

    public native int sendCustomData(String devId, String data, int len);

    public native int setRmtDevWorkMode(String devId, int workMode);

    public native int setRmtDevWaitSleepTime(String devId, int sleepTime);

    public native int switchScene(String devId, int sceneId);
}
