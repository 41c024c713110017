/*
 * Sends per-device commands (time zone, SD card, torch, camera switch, PTZ, Wi-Fi, DAC entries,
 * custom data, work mode, scenes) through one NativeCommand instance. Each public method returns
 * the native int unchanged. HMViewer creates this class, calls init from setAuthInfo and calls
 * destroy from its own destroy.
 */
package com.ixvevan.client.business;

import android.text.TextUtils;

import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.constant.HmError;

public final class HMViewerCmd {
    private NativeCommand nativeCommand;

    /**
     * Package-private, so app code gets the single instance through HMViewer.getHmViewerCmd rather
     * than creating its own.
     */
    HMViewerCmd() {
        nativeCommand = new NativeCommand();
    }

    void init() {
        nativeCommand.init();
    }

    void destroy() {
        nativeCommand.destroy();
    }

    public int getTimeZone(String devId) {
        return nativeCommand.getZoneAndTime(devId);
    }

    public int setTimeZone(String devId, String zoneId, int time, int dstEnable) {
        // Zone id, time value and DST flag reach native code unchecked; any range checks happen
        // there.
        return  nativeCommand.setZoneAndTime(devId,zoneId,time,dstEnable);
    }

    public int formatSDCard(String devId) {
        return  nativeCommand.formatSdCard(devId);
    }

    public int getSDCardInfo(String devId) {
        return  nativeCommand.getSdCardInf(devId);
    }

    public int switchCamTorch(String devId,int chlId,int openFlag) {
        return  nativeCommand.switchCamTorch(devId, chlId, openFlag);
    }

    public int switchDeviceCamera(String devId) {
        return  nativeCommand.switchDeviceCamera(devId);
    }

    public int PTZMoveCtrl(String devId, int chId, int ctrlDirection, int speed) {
        // The single move call maps to one native call, while the start and stop methods below map
        // to a separate native start and stop.
        return  nativeCommand.ptzContrl(devId, chId, ctrlDirection, speed);
    }

    public int PTZStartMoveCtrl(String devId, int chId, int ctrlDirection, int speed) {
        return  nativeCommand.ptzContrlStart(devId, chId, ctrlDirection, speed);
    }

    public int PTZStopMoveCtrl(String devId, int chId) {
        return  nativeCommand.ptzContrlStop(devId, chId);
    }

    public int getWiFiList(String devId) {
        return  nativeCommand.getWifiList(devId);
    }

    public int setWiFi(String devId, String wifiSSID, String wifiPsw) {
        return  nativeCommand.setWifiConfig(devId,wifiSSID,wifiPsw);
    }

    public int getDACStatusList(String devId) {
        return  nativeCommand.getAllDACStatus(devId);
    }

    public int getNetWorkInfo(String devId) {
        return  nativeCommand.getNetworkInfo(devId);
    }

    public int getNetworkInfoEx(String devId) {
        return  nativeCommand.getNetworkInfoEx(devId);
    }

    public int addDAC(String devId, int chId, long scheduleId, DacSetting config) {
        return  nativeCommand.addDAC(devId, chId, scheduleId, config);
    }

    public int operatorDAC(String devId, int chId, long scheduleId, int value) {
        // The public name operatorDAC maps to the native operateDAC with the same arguments.
        return  nativeCommand.operateDAC(devId, chId, scheduleId, value);
    }

    public int removeDAC(String devId, int chId, long scheduleId) {
        return  nativeCommand.removeDAC(devId, chId, scheduleId);
    }

    public int removeAllDACs(String devId) {
        return  nativeCommand.removeAllDAC(devId);
    }

    public int sendCustomData(String devId, String customData) {
        // A null or empty payload returns HM_ERR without calling native code.
        if (TextUtils.isEmpty(customData)) {
            return HmError.HM_ERR.intValue();
        }
        // The length passed is the byte count under the platform default charset, UTF-8 on
        // Android, not the character count: "温度" is 2 chars but 6 bytes.
        return  nativeCommand.sendCustomData(devId, customData, customData.getBytes().length);
    }

    public int setRmtDevWorkMode(String devId, int workMode) {
        return  nativeCommand.setRmtDevWorkMode(devId, workMode);
    }

    public int setRmtDevWaitSleepTime(String devId, int sleepTime) {
        return  nativeCommand.setRmtDevWaitSleepTime(devId, sleepTime);
    }

    public int switchScene(String devId, int sceneId) {
        return  nativeCommand.switchScene(devId, sceneId);
    }
}
