/*
 * Reads and writes per-device settings through one NativeDevice instance. Getters return beans or
 * lists straight from native code. Setters return its int result unchanged. DAC entries are
 * addressed by device id, configType and scheduleId, and scenes by sceneId. Cache size and cache
 * clearing are the only calls here that take no device id. HMViewer builds this class, calls init
 * from setAuthInfo and calls destroy from its own destroy.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ChargeInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.MicInfo;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.bean.TimeRecordInfo;

import java.util.List;

public final class HMViewerDevice {
    private NativeDevice nativeDevice;

    /**
     * Package-private, so the only instance in use is the one HMViewer creates and returns from
     * getHmViewerDevice.
     */
    HMViewerDevice() {
        nativeDevice = new NativeDevice();
    }

    void init() {
        nativeDevice.init();
    }

    void destroy() {
        nativeDevice.destroy();
    }

    public AppDevCfg getAppDeviceSetting(String devId) {
        // The public name differs from the native one; the AppDevCfg comes back from native code
        // with no check or copy here.
        return nativeDevice.getAppDevCfg(devId);
    }

    public DeviceInfo getDeviceInfo(String devId) {
        return nativeDevice.getDeviceInfo(devId);
    }

    public int setRecordAutoDel(String devId, boolean delOpen, int autoDelDays) {
        // The enable flag and the day count go to native code together; how the count is treated
        // when delOpen is false is decided there.
        return nativeDevice.setRecordAutoDelDays(devId,delOpen,autoDelDays);
    }

    public int setDeviceName(String devId, String deviceName) {
        return nativeDevice.setDeviceName(devId, deviceName);
    }

    public int setDeviceBuzzerFlag(String devId, int openFlag) {
        // The int open flags in these setters pass through with no range check; only
        // setDeviceOpenFlag takes a boolean.
        return nativeDevice.setDeviceBuzzerFlag(devId, openFlag);
    }

    public int setDeviceLightAlarmFlag(String devId, int openFlag) {
        return nativeDevice.setDeviceLightAlarmFlag(devId, openFlag);
    }

    public ChargeInfo getDefaultChargeInfo(String devId) {
        // Default and current charge info come from two separate native calls, so the two beans
        // can differ for the same device.
        return nativeDevice.getDefaultChargeInfo(devId);
    }

    public ChargeInfo getCurChargeInfo(String devId) {
        return nativeDevice.getCurChargeInfo(devId);
    }

    public int setDeviceSMSFlag(String devId,int openFlag) {
        return  nativeDevice.setSMSOpenFlag(devId,openFlag);
    }

    public int setDevicePushFlag(String devId,int openFlag) {
        return  nativeDevice.setPushOpenFlag(devId,openFlag);
    }

    public int setDeviceOpenFlag(String devId,boolean openFlag) {
        return  nativeDevice.setDeviceOpenFlag(devId,openFlag);
    }

    public int setDeviceAudioFlag(String devId, int openFlag) {
        return  nativeDevice.setAudioOpenFlag(devId,openFlag);
    }

    public int setDevicePushInterval(String devId, int intervalTime) {
        return  nativeDevice.setDevicePushInterval(devId,intervalTime);
    }

    public List<CameraInfo> getCameraInfos(String devId) {
        // The lists from these getters are returned as native code produced them, with no null
        // check or copy here.
        return  nativeDevice.getCamInfos(devId);
    }

    public int setIRMode(String devId, int chId, int mode) {
        // Camera settings address one channel through chId, in addition to the device id.
        return  nativeDevice.setCamIRMode(devId, chId, mode);
    }

    public int setRotateType(String devId, int chId, int type) {
        return  nativeDevice.setCamRotateType(devId, chId, type);
    }

    public int setTimeRecordInfo(String devId, int chId, List<TimeRecordInfo> timeRecordInfos) {
        // The caller's whole TimeRecordInfo list for this channel is passed through in one native
        // call.
        return  nativeDevice.setTimeRecordInfos(devId, chId, timeRecordInfos);
    }

    public List<MicInfo> getMicInfos(String devId) {
        return  nativeDevice.getMicInfos(devId);
    }

    public List<DacInfo> getDACList(String devId) {
        return  nativeDevice.getDACInfo(devId);
    }

    public int setDACName(String devId, int configType, long scheduleId, String name) {
        // Each DAC setter below changes one field of the entry keyed by (devId, configType,
        // scheduleId) and returns the native result.
        return  nativeDevice.setDACName(devId, configType, scheduleId, name);
    }

    public int setDACSchedules(String devId, int configType, long scheduleId, List<ScheduleInfo> scheduleInfos) {
        // The public plural name maps to the native setDACSchedule with the full ScheduleInfo
        // list.
        return  nativeDevice.setDACSchedule(devId, configType, scheduleId, scheduleInfos);
    }

    public int setDACPushConfig(String devId, int configType, long scheduleId, int pushType, int pushCfgId) {
        return  nativeDevice.setDACPushConfig(devId, configType, scheduleId, pushType, pushCfgId);
    }

    public int setDACSMSFlag(String devId, int configType, long scheduleId, int enableSMS) {
        return  nativeDevice.setDACSMSFlag(devId, configType, scheduleId, enableSMS);
    }

    public int setDACAlarmInterval(String devId, int configType, long scheduleId, int interval) {
        return  nativeDevice.setDACAlarmInterval(devId, configType, scheduleId, interval);
    }

    public int setDACOpenFlag(String devId, int configType, long scheduleId, int openFlag) {
        return  nativeDevice.setDACOpenFlag(devId, configType, scheduleId, openFlag);
    }

    public int setDACAlarmFlag(String devId, int configType, long scheduleId, int openFlag) {
        return  nativeDevice.setDACAlarmFlag(devId, configType, scheduleId, openFlag);
    }

    public int setDACHumanTraceFlag(String devId, int configType, long scheduleId, int isTrace) {
        return  nativeDevice.setDACHumanTraceFlag(devId, configType, scheduleId, isTrace);
    }


    public int setDACPushWavType(String devId, int configType, long scheduleId, int wavType) {
        return  nativeDevice.setDACPushWavType(devId, configType, scheduleId, wavType);
    }

    public int setDACSensitive(String devId, int configType, long scheduleId, int sensitive) {
        return  nativeDevice.setDACSensitive(devId, configType, scheduleId, sensitive);
    }

    public int setDACExternProp(String devId, int configType, long scheduleId, String externProp) {
        return  nativeDevice.setDACExternProp(devId, configType, scheduleId, externProp);
    }

    public int getCurSceneId(String devId) {
        return nativeDevice.getCurSceneId(devId);
    }

    public List<SceneInfo> getAllScenes(String devId) {
        return nativeDevice.getAllScenes(devId);
    }

    public int addOneScene(String devId, int reference) {
        // The int reference is passed through unchanged; any meaning it has is handled in native
        // code.
        return nativeDevice.addOneScene(devId, reference);
    }

    public int removeOneScene(String devId, int sceneID) {
        return nativeDevice.removeOneScene(devId, sceneID);
    }

    public int addOneDACSettingToScene(String devId, int configType, int sceneId, long referenceId, DacSetting setting) {
        // Add and update take the same arguments and differ only in the native call; referenceId
        // names the DAC entry within scene sceneId.
        return nativeDevice.addOneDACSettingToScene(devId, configType, sceneId, referenceId, setting);
    }

    public int updateOneDACSettingToScene(String devId, int configType, int sceneId, long referenceId, DacSetting setting) {
        return nativeDevice.updateOneDACSettingToScene(devId, configType, sceneId, referenceId, setting);
    }

    public int removeOneDACSettingFromScene(String devId, int configType, int sceneId, long referenceId) {
        return nativeDevice.removeOneDACSettingFromScene(devId, configType, sceneId, referenceId);
    }

    public int updateDeviceSettingToScene(String devId, int sceneId, DeviceSetting setting) {
        // Device-level settings for a scene go through a separate call from the per-DAC scene
        // settings above.
        return nativeDevice.updateDeviceSettingToScene(devId, sceneId, setting);
    }

    public List<ChargePackageInfo> getAllChargePackageInfo(String devId) {
        return nativeDevice.getAllChargePackageInfo(devId);
    }

    public ChargePackageInfo getOneChargePackageInfo(String devId,int packageId) {
        return nativeDevice.getOneChargePackageInfo(devId, packageId);
    }


    public int checkSameLAN(String devId) {
        // The native result is returned as an int, not a boolean, so callers compare it with the
        // codes native code defines.
        return nativeDevice.isSameLAN(devId);
    }

    public int getCacheSize() {
        // Cache size and cache clearing apply to the local client, not to one device.
        return nativeDevice.getLocalCacheSize();
    }

    public int clearLocalCache(int type) {
        return nativeDevice.clearLocalCache(type);
    }

    public int awakeDevice(String devId) {
        return nativeDevice.awakeDevice(devId);
    }

    public int setDeviceEnergySavingLevel(String devId,int level) {
        return nativeDevice.setDeviceEnergySavingLevel(devId, level);
    }

    public int setDeviceVolume(String devId, int volume) {
        return nativeDevice.setDeviceVolume(devId, volume);
    }

    public int setDeviceLedBoolOpen(String devId, int isOpen) {
        return nativeDevice.setDeviceLedBoolOpen(devId, isOpen);
    }

    public int setDeviceCamScanFrequency(String devId,int camId,int freq) {
        // Scan frequency and alarm record time are set per camera through camId, and the values
        // reach native code unchecked.
        return nativeDevice.setDeviceCamScanFrequency(devId, camId, freq);
    }

    public int setDeviceCamAlarmRecordTime(String devId,int camId,int time) {
        return nativeDevice.setDeviceCamAlarmRecordTime(devId, camId, time);
    }

}
