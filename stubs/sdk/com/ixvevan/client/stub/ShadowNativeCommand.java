// Stands in for the native camera library's device commands (NativeCommand): each answers through
// its on* handler with values kept from earlier calls or built from the request.
package com.ixvevan.client.stub;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.NetWorkInfo;
import com.ixvevan.client.bean.SceneDacSetting;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.HmError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TimeZone;

@Implements(className = "com.ixvevan.client.business.NativeCommand")
public class ShadowNativeCommand {
    static final int SD_CAPACITY_MB = 32 * 1024;

    private static int result(int code) {
        int req = SdkState.nextId();
        SdkState.later("onCommonRequestResult", req, code);
        return req;
    }

    @Implementation
    public int init() { return 0; }

    @Implementation
    public int destroy() { return 0; }

    /** Title, offset in minutes and daylight-saving flag; the phone's zone until one is set. */
    @Implementation
    public int getZoneAndTime(String devId) {
        Object[] z = SdkState.zones.get(devId);
        if (z == null) {
            TimeZone tz = TimeZone.getDefault();
            z = new Object[]{tz.getID(), tz.getRawOffset() / 60000, tz.useDaylightTime() ? 1 : 0};
        }
        int req = SdkState.nextId();
        SdkState.later("onGetTimeZone", req, z[0], z[1], z[2], 0);
        return req;
    }

    @Implementation
    public int setZoneAndTime(String devId, String zoneId, int time, int dstEnable) {
        SdkState.zones.put(devId, new Object[]{zoneId, time, dstEnable});
        return result(0);
    }

    @Implementation
    public int formatSdCard(String devId) {
        SdkState.sdUsed.put(devId, 0);
        return result(0);
    }

    /** Capacity and free space in MB; until formatted, today's recordings use 30 MB each. */
    @Implementation
    public int getSdCardInf(String devId) {
        Integer used = SdkState.sdUsed.get(devId);
        if (used == null) {
            used = 30 * SdkState.slices(SdkState.format("yyyy-MM-dd", System.currentTimeMillis()), null, 24).size();
        }
        int req = SdkState.nextId();
        SdkState.later("onGetSDCardInfo", req, SD_CAPACITY_MB, SD_CAPACITY_MB - used, 0);
        return req;
    }

    @Implementation
    public int switchCamTorch(String devId, int chId, int openFlag) {
        CameraInfo c = ShadowNativeDevice.camera(devId, chId);
        if (c == null) {
            return result(HmError.HM_ERR_UNEXIST.intValue());
        }
        c.setTorchMode(openFlag);
        SdkState.changed(devId, DeviceCfgItem.CAMINF);
        return result(0);
    }

    @Implementation
    public int switchDeviceCamera(String devId) { return result(0); }

    private static int ptz(String devId, int chId) {
        CameraInfo c = ShadowNativeDevice.camera(devId, chId);
        return result(c == null ? HmError.HM_ERR_UNEXIST.intValue()
                : c.getPtzMoveMode() == 0 ? HmError.HM_ERR_SUPPORT.intValue() : 0);
    }

    @Implementation
    public int ptzContrl(String devId, int chId, int direction, int speed) { return ptz(devId, chId); }

    @Implementation
    public int ptzContrlStart(String devId, int chId, int direction, int speed) { return ptz(devId, chId); }

    @Implementation
    public int ptzContrlStop(String devId, int chId) { return ptz(devId, chId); }

    /** The networks the library has been told of, the device's own first. */
    @Implementation
    public int getWifiList(String devId) {
        LinkedHashSet<String> ssids = new LinkedHashSet<>();
        if (SdkState.wifi.containsKey(devId)) {
            ssids.add(SdkState.wifi.get(devId));
        }
        ssids.addAll(SdkState.wifi.values());
        int req = SdkState.nextId();
        SdkState.later("onGetWifiList", req, new ArrayList<>(ssids), 0);
        return req;
    }

    @Implementation
    public int setWifiConfig(String devId, String ssid, String psw) {
        SdkState.wifi.put(devId, ssid);
        SdkState.changed(devId, DeviceCfgItem.DEVINF);
        return result(0);
    }

    private static ArrayList<DacStatus> statuses(int count) {
        ArrayList<DacStatus> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new DacStatus());
        }
        return list;
    }

    @Implementation
    public int getAllDACStatus(String devId) {
        int req = SdkState.nextId();
        SdkState.later("onGetDacStatus", req, statuses(ShadowNativeDevice.dacs(devId).size()), 0);
        return req;
    }

    @Implementation
    public int getNetworkInfo(String devId) {
        int req = SdkState.nextId();
        String ip = SdkState.ip(devId);
        SdkState.later("onGetNetworkInfo", req, SdkState.wifi.containsKey(devId) ? 1 : 3, ip, 80,
                "255.255.255.0", ip.substring(0, ip.lastIndexOf('.')) + ".1", 0);
        return req;
    }

    @Implementation
    public int getNetworkInfoEx(String devId) {
        NetWorkInfo info = new NetWorkInfo();
        info.setNetType(SdkState.wifi.containsKey(devId) ? 1 : 3);
        info.setConnectFlag(1);
        info.setIpAddress(SdkState.ip(devId));
        info.setWifiSSID(SdkState.wifi.get(devId));
        info.setSignalStrength(SdkState.wifi.containsKey(devId) ? 80 : 0);
        ArrayList<NetWorkInfo> list = new ArrayList<>();
        list.add(info);
        int req = SdkState.nextId();
        SdkState.later("onGetNetworkInfoEx", req, list, 0);
        return req;
    }

    @Implementation
    public int addDAC(String devId, int chId, long scheduleId, DacSetting config) {
        Map<Long, DacSetting> dacs = ShadowNativeDevice.dacs(devId);
        if (dacs.containsKey(scheduleId)) {
            return result(HmError.HM_ERR_EXIST.intValue());
        }
        dacs.put(scheduleId, config);
        SdkState.changed(devId, DeviceCfgItem.DACINF);
        return result(0);
    }

    @Implementation
    public int operateDAC(String devId, int chId, long scheduleId, int value) {
        DacSetting d = ShadowNativeDevice.dacs(devId).get(scheduleId);
        if (d == null) {
            return result(HmError.HM_ERR_UNEXIST.intValue());
        }
        d.setOpenFlag(value);
        return result(0);
    }

    @Implementation
    public int removeDAC(String devId, int chId, long scheduleId) {
        boolean removed = ShadowNativeDevice.dacs(devId).remove(scheduleId) != null;
        if (removed) {
            SdkState.changed(devId, DeviceCfgItem.DACINF);
        }
        return result(removed ? 0 : HmError.HM_ERR_UNEXIST.intValue());
    }

    @Implementation
    public int removeAllDAC(String devId) {
        ShadowNativeDevice.dacs(devId).clear();
        SdkState.changed(devId, DeviceCfgItem.DACINF);
        return result(0);
    }

    /** The device echoes the data back. */
    @Implementation
    public int sendCustomData(String devId, String data, int len) {
        SdkState.later("onRecvCustomData", devId, data.getBytes());
        return 0;
    }

    @Implementation
    public int setRmtDevWorkMode(String devId, int workMode) {
        SdkState.device(devId).setDevWorkMode(workMode);
        SdkState.changed(devId, DeviceCfgItem.DEVINF);
        return result(0);
    }

    @Implementation
    public int setRmtDevWaitSleepTime(String devId, int sleepTime) { return result(0); }

    /** Switches to a scene and reports one status per sensor setting of that scene. */
    @Implementation
    public int switchScene(String devId, int sceneId) {
        SceneInfo s = ShadowNativeDevice.scene(devId, sceneId);
        int req = SdkState.nextId();
        if (s == null) {
            SdkState.later("onSwitchSceneStatus", req, new ArrayList<DacStatus>(), HmError.HM_ERR_UNEXIST.intValue());
            return req;
        }
        SdkState.curScene.put(devId, sceneId);
        for (SceneDacSetting d : s.getSceneDacSettingList()) {
            if (ShadowNativeDevice.dacs(devId).containsKey(d.getDacId())) {
                ShadowNativeDevice.dacs(devId).put(d.getDacId(), d.getDacSetting());
            }
        }
        SdkState.later("onSwitchSceneStatus", req, statuses(s.getSceneDacSettingList().size()), 0);
        return req;
    }
}
