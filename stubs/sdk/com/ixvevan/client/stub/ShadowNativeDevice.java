// Stands in for the native camera library's device part (NativeDevice): answers for any device id
// with info built from the id and the settings set on it; each change reports a config notice.
// Lens: an id ending in 360 is a 360-degree fisheye, one ending in 720 a 720-degree one, any other normal.
package com.ixvevan.client.stub;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ChargeInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.MicInfo;
import com.ixvevan.client.bean.SceneDacSetting;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.bean.StreamInfo;
import com.ixvevan.client.bean.TimeRecordInfo;
import com.ixvevan.client.bean.VideoCircleInfo;
import com.ixvevan.client.constant.CameraLensType;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.NetWorkType;
import com.ixvevan.client.constant.SceneID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

@Implements(className = "com.ixvevan.client.business.NativeDevice")
public class ShadowNativeDevice {
    static final int UNEXIST = HmError.HM_ERR_UNEXIST.intValue();

    private static int set(String devId, Consumer<DeviceInfo> change) {
        change.accept(SdkState.device(devId));
        return SdkState.changed(devId, DeviceCfgItem.DEVINF);
    }

    static List<CameraInfo> cameras(String devId) {
        List<CameraInfo> list = SdkState.cameras.get(devId);
        if (list == null) {
            CameraInfo c = new CameraInfo();
            c.setCameraName(SdkState.find(devId).getDeviceName());
            c.setStreamCount(2);
            c.setLensType((devId.endsWith("360") ? CameraLensType.LENS_360 : devId.endsWith("720") ? CameraLensType.LENS_720
                    : CameraLensType.NORMAL).intValue());
            c.setPtzMoveMode(1);
            c.setScanFrequency(50);
            c.setTimeRecordInfoList(new ArrayList<TimeRecordInfo>());
            ArrayList<StreamInfo> streams = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                StreamInfo s = new StreamInfo();
                s.setVideoCircleInfo(new VideoCircleInfo());
                streams.add(s);
            }
            c.setStreamInfoList(streams);
            SdkState.cameras.put(devId, list = new ArrayList<>(Collections.singletonList(c)));
        }
        return list;
    }

    static CameraInfo camera(String devId, int chId) {
        List<CameraInfo> list = cameras(devId);
        return chId >= 0 && chId < list.size() ? list.get(chId) : null;
    }

    private static int camSet(String devId, int chId, Consumer<CameraInfo> change) {
        CameraInfo c = camera(devId, chId);
        if (c == null) {
            return UNEXIST;
        }
        change.accept(c);
        return SdkState.changed(devId, DeviceCfgItem.CAMINF);
    }

    static Map<Long, DacSetting> dacs(String devId) {
        Map<Long, DacSetting> m = SdkState.dacs.get(devId);
        if (m == null) {
            SdkState.dacs.put(devId, m = new HashMap<>());
        }
        return m;
    }

    private static int dacSet(String devId, long scheduleId, Consumer<DacSetting> change) {
        DacSetting d = dacs(devId).get(scheduleId);
        if (d == null) {
            return UNEXIST;
        }
        change.accept(d);
        return SdkState.changed(devId, DeviceCfgItem.DACINF);
    }

    static List<SceneInfo> scenes(String devId) {
        List<SceneInfo> list = SdkState.scenes.get(devId);
        if (list == null) {
            list = new ArrayList<>();
            for (SceneID id : SceneID.values()) {
                SceneInfo s = new SceneInfo();
                s.setSceneId(id.intValue());
                s.setSceneName(id.name());
                s.setDeviceSetting(new DeviceSetting());
                list.add(s);
            }
            SdkState.scenes.put(devId, list);
        }
        return list;
    }

    static SceneInfo scene(String devId, int sceneId) {
        for (SceneInfo s : scenes(devId)) {
            if (s.getSceneId() == sceneId) {
                return s;
            }
        }
        return null;
    }

    @Implementation
    public int init() { return 0; }

    @Implementation
    public int destroy() { return 0; }

    @Implementation
    public AppDevCfg getAppDevCfg(String devId) {
        AppDevCfg cfg = new AppDevCfg();
        CameraInfo c = camera(devId, 0);
        cfg.setSupportPtz(c.getPtzMoveMode() != 0);
        cfg.setLenType(c.getLensType());
        return cfg;
    }

    @Implementation
    public DeviceInfo getDeviceInfo(String devId) { return SdkState.find(devId); }

    @Implementation
    public int setRecordAutoDelDays(String devId, boolean delOpen, int days) {
        return set(devId, d -> { d.setAutodelFlag(delOpen); d.setRsvDays(days); });
    }

    @Implementation
    public int setDeviceName(String devId, String name) { return set(devId, d -> d.setDeviceName(name)); }

    @Implementation
    public int setDeviceBuzzerFlag(String devId, int openFlag) { return set(devId, d -> d.setBuzzerFlag(openFlag)); }

    @Implementation
    public int setDeviceLightAlarmFlag(String devId, int openFlag) {
        return set(devId, d -> d.setLightingAlarmFlag(openFlag));
    }

    @Implementation
    public int setSMSOpenFlag(String devId, int openFlag) { return set(devId, d -> d.setSMSOpenFlag(openFlag)); }

    @Implementation
    public int setPushOpenFlag(String devId, int openFlag) { return set(devId, d -> d.setPushOpenFlag(openFlag)); }

    @Implementation
    public int setDeviceOpenFlag(String devId, boolean openFlag) {
        return set(devId, d -> d.setOpenFlag(openFlag ? 1 : 0));
    }

    @Implementation
    public int setAudioOpenFlag(String devId, int openFlag) { return set(devId, d -> d.setAudioOpenFlag(openFlag != 0)); }

    @Implementation
    public int setDevicePushInterval(String devId, int interval) { return set(devId, d -> d.setPushInterval(interval)); }

    @Implementation
    public int setDeviceEnergySavingLevel(String devId, int level) {
        return set(devId, d -> { d.setEnergySavingLevel(level); d.setSaveEnergy(level > 0); });
    }

    @Implementation
    public int setDeviceVolume(String devId, int volume) { return set(devId, d -> d.setVolume(volume)); }

    @Implementation
    public int setDeviceLedBoolOpen(String devId, int isOpen) { return set(devId, d -> d.setLedOpenFlag(isOpen)); }

    /** Event storage of the device's package: 7 days, from the start of the day the device joined the user. */
    private static ChargeInfo charge(String devId) {
        ChargeInfo info = new ChargeInfo();
        info.getEventChargeInfo().setSupport(SdkState.bound(devId));
        info.getEventChargeInfo().setStorageDay(SdkState.bound(devId) ? 7 : 0);
        return info;
    }

    @Implementation
    public ChargeInfo getDefaultChargeInfo(String devId) { return charge(devId); }

    @Implementation
    public ChargeInfo getCurChargeInfo(String devId) { return charge(devId); }

    @Implementation
    public List<ChargePackageInfo> getAllChargePackageInfo(String devId) {
        List<ChargePackageInfo> list = new ArrayList<>();
        if (SdkState.bindTimes.containsKey(devId)) {
            ChargePackageInfo p = new ChargePackageInfo();
            p.setStartTime(SdkState.bindTimes.get(devId));
            p.setInEffect(SdkState.bound(devId));
            list.add(p);
        }
        return list;
    }

    @Implementation
    public ChargePackageInfo getOneChargePackageInfo(String devId, int packageId) {
        List<ChargePackageInfo> list = getAllChargePackageInfo(devId);
        return packageId >= 0 && packageId < list.size() ? list.get(packageId) : null;
    }

    @Implementation
    public List<CameraInfo> getCamInfos(String devId) { return cameras(devId); }

    @Implementation
    public int setCamIRMode(String devId, int chId, int mode) { return camSet(devId, chId, c -> c.setIRMode(mode)); }

    @Implementation
    public int setCamRotateType(String devId, int chId, int type) {
        return camSet(devId, chId, c -> c.setRotateMode(type));
    }

    @Implementation
    public int setTimeRecordInfos(String devId, int chId, List<TimeRecordInfo> infos) {
        return camSet(devId, chId, c -> c.setTimeRecordInfoList(new ArrayList<>(infos)));
    }

    @Implementation
    public int setDeviceCamScanFrequency(String devId, int camId, int freq) {
        return camSet(devId, camId, c -> c.setScanFrequency(freq));
    }

    @Implementation
    public int setDeviceCamAlarmRecordTime(String devId, int camId, int time) {
        return camSet(devId, camId, c -> c.setAlarmRecordDuration(time));
    }

    @Implementation
    public List<MicInfo> getMicInfos(String devId) { return new ArrayList<>(Collections.singletonList(new MicInfo())); }

    @Implementation
    public List<DacInfo> getDACInfo(String devId) {
        List<DacInfo> list = new ArrayList<>();
        for (int i = 0; i < dacs(devId).size(); i++) {
            list.add(new DacInfo());
        }
        return list;
    }

    @Implementation
    public int setDACName(String devId, int configType, long scheduleId, String name) {
        return dacSet(devId, scheduleId, d -> { });
    }

    @Implementation
    public int setDACSchedule(String devId, int configType, long scheduleId, List<ScheduleInfo> schedules) {
        return dacSet(devId, scheduleId, d -> { });
    }

    @Implementation
    public int setDACExternProp(String devId, int configType, long scheduleId, String externProp) {
        return dacSet(devId, scheduleId, d -> { });
    }

    @Implementation
    public int setDACPushConfig(String devId, int configType, long scheduleId, int pushType, int pushCfgId) {
        return dacSet(devId, scheduleId, d -> { d.setPushType(pushType); d.setPushFlag(pushCfgId); });
    }

    @Implementation
    public int setDACSMSFlag(String devId, int configType, long scheduleId, int enableSMS) {
        return dacSet(devId, scheduleId, d -> d.setSMSFlag(enableSMS));
    }

    @Implementation
    public int setDACAlarmInterval(String devId, int configType, long scheduleId, int interval) {
        return dacSet(devId, scheduleId, d -> d.setInterval(interval));
    }

    @Implementation
    public int setDACOpenFlag(String devId, int configType, long scheduleId, int openFlag) {
        return dacSet(devId, scheduleId, d -> d.setOpenFlag(openFlag));
    }

    @Implementation
    public int setDACAlarmFlag(String devId, int configType, long scheduleId, int openFlag) {
        return dacSet(devId, scheduleId, d -> d.setAlarmFlag(openFlag));
    }

    @Implementation
    public int setDACHumanTraceFlag(String devId, int configType, long scheduleId, int isTrace) {
        return dacSet(devId, scheduleId, d -> d.setHumanTraceFlag(isTrace));
    }

    @Implementation
    public int setDACPushWavType(String devId, int configType, long scheduleId, int wavType) {
        return dacSet(devId, scheduleId, d -> d.setPushWavType(wavType));
    }

    @Implementation
    public int setDACSensitive(String devId, int configType, long scheduleId, int sensitive) {
        return dacSet(devId, scheduleId, d -> d.setSensitive(sensitive));
    }

    @Implementation
    public int getCurSceneId(String devId) {
        Integer id = SdkState.curScene.get(devId);
        return id == null ? SceneID.NO_MODE.intValue() : id;
    }

    @Implementation
    public List<SceneInfo> getAllScenes(String devId) { return new ArrayList<>(scenes(devId)); }

    /** Adds a scene copied from the scene {@code reference}; returns the new scene's id. */
    @Implementation
    public int addOneScene(String devId, int reference) {
        SceneInfo ref = scene(devId, reference);
        if (ref == null) {
            return UNEXIST;
        }
        int id = 0;
        for (SceneInfo s : scenes(devId)) {
            id = Math.max(id, s.getSceneId() + 1);
        }
        SceneInfo s = new SceneInfo();
        s.setSceneId(id);
        s.setSceneName(ref.getSceneName() + " " + id);
        s.setDeviceSetting(ref.getDeviceSetting());
        s.setSceneDacSettingList(new ArrayList<>(ref.getSceneDacSettingList()));
        scenes(devId).add(s);
        return id;
    }

    @Implementation
    public int removeOneScene(String devId, int sceneId) {
        return scenes(devId).remove(scene(devId, sceneId)) ? 0 : UNEXIST;
    }

    @Implementation
    public int addOneDACSettingToScene(String devId, int configType, int sceneId, long referenceId, DacSetting setting) {
        SceneInfo s = scene(devId, sceneId);
        if (s == null) {
            return UNEXIST;
        }
        removeOneDACSettingFromScene(devId, configType, sceneId, referenceId);
        SceneDacSetting d = new SceneDacSetting();
        d.setDacType(configType);
        d.setDacId(referenceId);
        d.setDacSetting(setting);
        s.getSceneDacSettingList().add(d);
        return 0;
    }

    @Implementation
    public int updateOneDACSettingToScene(String devId, int configType, int sceneId, long referenceId, DacSetting setting) {
        return addOneDACSettingToScene(devId, configType, sceneId, referenceId, setting);
    }

    @Implementation
    public int removeOneDACSettingFromScene(String devId, int configType, int sceneId, long referenceId) {
        SceneInfo s = scene(devId, sceneId);
        if (s == null) {
            return UNEXIST;
        }
        for (SceneDacSetting d : s.getSceneDacSettingList()) {
            if (d.getDacType() == configType && d.getDacId() == referenceId) {
                s.getSceneDacSettingList().remove(d);
                return 0;
            }
        }
        return UNEXIST;
    }

    @Implementation
    public int updateDeviceSettingToScene(String devId, int sceneId, DeviceSetting setting) {
        SceneInfo s = scene(devId, sceneId);
        if (s == null) {
            return UNEXIST;
        }
        s.setDeviceSetting(setting);
        return 0;
    }

    @Implementation
    public int isSameLAN(String devId) {
        return SdkState.netType == NetWorkType.WIFI.intValue() && SdkState.onLan(devId)
                ? 0 : HmError.HM_ERR_NOT_SAME_LAN.intValue();
    }

    private static long size(File f) {
        long n = f.length();
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            n += size(children[i]);
        }
        return n;
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }

    /** The size in MB of the pictures the library keeps in the cache path, through onGetDiskCacheSize. */
    @Implementation
    public int getLocalCacheSize() {
        int req = SdkState.nextId();
        long bytes = size(new File(SdkState.cachePath, "event")) + size(new File(SdkState.cachePath, "icon"));
        SdkState.later("onGetDiskCacheSize", req, (int) ((bytes + (1 << 20) - 1) >> 20));
        return req;
    }

    @Implementation
    public int clearLocalCache(int type) {
        int req = SdkState.nextId();
        delete(new File(SdkState.cachePath, "event"));
        delete(new File(SdkState.cachePath, "icon"));
        SdkState.later("onClearDiskCache", req, 0);
        return req;
    }

    @Implementation
    public int awakeDevice(String devId) {
        SdkState.state(devId, true);
        return ShadowNativeUser.ok();
    }
}
