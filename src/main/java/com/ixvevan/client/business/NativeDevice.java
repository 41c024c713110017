/*
 * Declares the JNI entry points for device settings, cameras, DAC entries, scenes, charge
 * packages, the local cache and wake-up; none has a Java body. Most take the device id first. The
 * DAC setters name one entry by configType and a long scheduleId, and the scene setting calls by
 * sceneId and a long referenceId. int results and returned beans or lists come straight from
 * native code.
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

/**
 * Every method here is implemented in native code and bound through JNI by package, class and
 * method name. The beans returned are built by native code through JNI, by field name.
 */
final class NativeDevice {
    public native int init();

    public native int destroy();

    public native AppDevCfg getAppDevCfg(String devId);

    public native DeviceInfo getDeviceInfo(String devId);

    /**
     * delOpen switches automatic deletion; days is handed to native code without any check here.
     */
    public native int setRecordAutoDelDays(String devId, boolean delOpen, int days);

    public native int setDeviceName(String devId, String name);

    public native int setDeviceBuzzerFlag(String devId, int openFlag);

    public native int setDeviceLightAlarmFlag(String devId, int openFlag);

    public native ChargeInfo getDefaultChargeInfo(String devId);

    public native ChargeInfo getCurChargeInfo(String devId);

    public native int setSMSOpenFlag(String devId, int openFlag);

    public native int setPushOpenFlag(String devId, int openFlag);

    /**
     * Takes a boolean, unlike the int openFlag of the neighbouring setters.
     */
    public native int setDeviceOpenFlag(String devId, boolean openFlag);

    public native int setAudioOpenFlag(String devId, int openFlag);

    public native int setDevicePushInterval(String devId, int interval);

    public native List<CameraInfo> getCamInfos(String devId);

    public native int setCamIRMode(String devId, int chId, int mode);

    public native int setCamRotateType(String devId, int chId, int type);

    /**
     * The list for channel chId goes to native code as is.
     */
    public native int setTimeRecordInfos(String devId, int chId, List<TimeRecordInfo> infos);

    public native List<MicInfo> getMicInfos(String devId);

    public native List<DacInfo> getDACInfo(String devId);

    public native int setDACName(String devId, int configType, long scheduleId, String name);

    /**
     * Sends the whole schedule list for the entry named by configType and scheduleId.
     */
    public native int setDACSchedule(String devId, int configType, long scheduleId, List<ScheduleInfo> schedules);

    public native int setDACPushConfig(String devId, int configType, long scheduleId, int pushType, int pushCfgId);

    public native int setDACSMSFlag(String devId, int configType, long scheduleId, int enableSMS);

    public native int setDACAlarmInterval(String devId, int configType, long scheduleId, int interval);

    public native int setDACOpenFlag(String devId, int configType, long scheduleId, int openFlag);

    public native int setDACAlarmFlag(String devId, int configType, long scheduleId, int openFlag);

    public native int setDACHumanTraceFlag(String devId, int configType, long scheduleId, int isTrace);

    public native int setDACPushWavType(String devId, int configType, long scheduleId, int wavType);

    public native int setDACSensitive(String devId, int configType, long scheduleId, int sensitive);

    /**
     * externProp is a plain String; its format is read only on the native side.
     */
    public native int setDACExternProp(String devId, int configType, long scheduleId, String externProp);

    public native int getCurSceneId(String devId);

    public native List<SceneInfo> getAllScenes(String devId);

    /**
     * reference is an int here, while the scene DAC calls take a long referenceId.
     */
    public native int addOneScene(String devId, int reference);

    public native int removeOneScene(String devId, int sceneId);

    /**
     * Add, update and remove share the configType, sceneId and referenceId key, so update and
     * remove must use the values the add used.
     */
    public native int addOneDACSettingToScene(String devId, int configType, int sceneId, long referenceId, DacSetting setting);

    public native int updateOneDACSettingToScene(String devId, int configType, int sceneId, long referenceId, DacSetting setting);

    public native int removeOneDACSettingFromScene(String devId, int configType, int sceneId, long referenceId);

    /**
     * Applies device-wide settings to one scene, with no configType or reference id.
     */
    public native int updateDeviceSettingToScene(String devId, int sceneId, DeviceSetting setting);

    public native List<ChargePackageInfo> getAllChargePackageInfo(String devId);

    /**
     * Fetches one package by packageId, apart from the full list from getAllChargePackageInfo.
     */
    public native ChargePackageInfo getOneChargePackageInfo(String devId, int packageId);

    /**
     * Answers as an int, not a boolean.
     */
    public native int isSameLAN(String devId);

    /**
     * Takes no device id; it and clearLocalCache act on the local cache as a whole, and type picks
     * what to clear.
     */
    public native int getLocalCacheSize();

    public native int clearLocalCache(int type);

    public native int awakeDevice(String devId);

    public native int setDeviceEnergySavingLevel(String devId, int level);

    public native int setDeviceVolume(String devId, int volume);

    public native int setDeviceLedBoolOpen(String devId, int isOpen);

    /**
     * Names the camera camId, where the other camera calls use chId.
     */
    public native int setDeviceCamScanFrequency(String devId, int camId, int freq);

    public native int setDeviceCamAlarmRecordTime(String devId, int camId, int time);
}
