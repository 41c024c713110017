// Stands in for the native camera library's account part (NativeUser): any login signs that user
// in, devices join and leave the user's groups, LAN search finds the cameras connected by AP or added.
package com.ixvevan.client.stub;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UserCfgItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Implements(className = "com.ixvevan.client.business.NativeUser")
public class ShadowNativeUser {
    static UserVCardInfo vCard;
    static String apDevice;
    static int smsSent;

    static int ok() {
        int req = SdkState.nextId();
        SdkState.later("onCommonRequestResult", req, 0);
        return req;
    }

    private static int login(String account) {
        SdkState.user = account;
        int req = ok();
        ShadowNativeClient.reportAuthState();
        SdkState.later("onOwnerCfgUpdate", UserCfgItem.ACCOUNT.intValue());
        for (String id : SdkState.devices.keySet()) {
            if (SdkState.bound(id)) {
                SdkState.state(id, true);
            }
        }
        return req;
    }

    /** A device's id as its access point names it: the part after the last '_'. */
    private static String idOf(String ssid) { return ssid.substring(ssid.lastIndexOf('_') + 1); }

    private static int join(String deviceId, String groupId) {
        int req = SdkState.nextId();
        boolean known = groupId.equals(SdkState.find(deviceId).getGroupId());
        if (!known) {
            group(groupId);
            SdkState.device(deviceId).setGroupId(groupId);
            SdkState.bindTimes.put(deviceId, SdkState.format("yyyy-MM-dd 00:00:00", System.currentTimeMillis()));
            SdkState.later("onGroupStateChange");
            SdkState.state(deviceId, true);
        }
        SdkState.later("onAddDevice", req, deviceId, known ? HmError.HM_ERR_DEV_EXIST.intValue() : 0);
        return req;
    }

    private static Group group(String groupId) {
        Group g = SdkState.groups.get(groupId);
        if (g == null) {
            g = new Group();
            g.setGroupId(groupId);
            g.setGroupName(SdkState.user + " " + (SdkState.groups.size() + 1));
            SdkState.groups.put(groupId, g);
        }
        return g;
    }

    @Implementation
    public int init() { return 0; }

    @Implementation
    public int destroy() { return 0; }

    @Implementation
    public String getUsrId() { return SdkState.user; }

    @Implementation
    public String getUsrToken() {
        return SdkState.user == null ? null : UUID.nameUUIDFromBytes((SdkState.appId + SdkState.user).getBytes()).toString();
    }

    @Implementation
    public String getUsrSrcId() { return SdkState.user == null ? null : Integer.toHexString(SdkState.user.hashCode()); }

    @Implementation
    public AccountInfo getOwnerAccountInfo() {
        if (SdkState.user == null) {
            return null;
        }
        AccountInfo info = new AccountInfo();
        info.setUserId(SdkState.user);
        return info;
    }

    @Implementation
    public int getAccountInfoByEmail(String addr) {
        int req = SdkState.nextId();
        SdkState.later("onGetUserIdByAccount", req, addr, 0);
        return req;
    }

    @Implementation
    public int getAccountInfoByMobile(String phone, String area) { return getAccountInfoByEmail(phone); }

    @Implementation
    public int isLogin() { return SdkState.user != null ? 1 : 0; }

    @Implementation
    public int loginByEmail(String addr, String password) { return login(addr); }

    @Implementation
    public int loginByMobile(String phone, String area, String password) { return login(phone); }

    @Implementation
    public int loginByVerifyCode(String phone, String area, String code) { return login(phone); }

    @Implementation
    public int loginByThirdParty(int platform, String uid, String code) { return login(uid); }

    @Implementation
    public int logout() {
        for (String id : SdkState.devices.keySet()) {
            if (SdkState.bound(id)) {
                SdkState.state(id, false);
            }
        }
        SdkState.user = null;
        ShadowNativeClient.reportAuthState();
        return 0;
    }

    @Implementation
    public UserVCardInfo getOwnerVCardInfo() { return vCard == null ? vCard = new UserVCardInfo() : vCard; }

    @Implementation
    public int setOwnerVCardInfo(UserVCardInfo info) {
        vCard = info;
        SdkState.later("onOwnerCfgUpdate", UserCfgItem.VCARD.intValue());
        return 0;
    }

    @Implementation
    public UserVCardInfo getShareUserVCardInfo(String srcId) { return new UserVCardInfo(); }

    @Implementation
    public int getShortMsgNum() {
        int req = SdkState.nextId();
        SdkState.later("onGetSmsNum", req, smsSent, 0);
        return req;
    }

    @Implementation
    public int clearSystemAnnounce() { return 0; }

    @Implementation
    public int getVerifyCodeByEmail(String email, int type) { return ok(); }

    @Implementation
    public int getVerifyCodeByMobile(String phone, String area, int type) {
        smsSent++;
        return ok();
    }

    @Implementation
    public int registerByEmail(String email, String password) { return ok(); }

    @Implementation
    public int registerByMobile(String phone, String area, String password, String code, int platform) { return ok(); }

    @Implementation
    public int resetPasswordByEmail(String email, String code, String password) { return ok(); }

    @Implementation
    public int resetPasswordByMobile(String phone, String area, String password, String code, int platform) { return ok(); }

    @Implementation
    public int bindMobile(String phone, String area, String code, int platform) { return ok(); }

    @Implementation
    public int addDeviceByDeviceId(String groupId, String deviceId) { return join(deviceId, groupId); }

    @Implementation
    public int notifyPeerDeviceToJoinGroup(String deviceId, String groupId) { return join(deviceId, groupId); }

    @Implementation
    public int notifyPeerDeviceToJoinGroupByAP(String ssid, String password, String groupId, String name) {
        if (apDevice == null) {
            return HmError.HM_ERR_NOADDR.intValue();
        }
        SdkState.wifi.put(apDevice, ssid);
        if (!name.isEmpty()) {
            SdkState.device(apDevice).setDeviceName(name);
        }
        return join(apDevice, groupId);
    }

    @Implementation
    public int removeDevice(String deviceId, String groupId) {
        int req = SdkState.nextId();
        DeviceInfo d = SdkState.devices.get(deviceId);
        boolean member = d != null && groupId.equals(d.getGroupId());
        if (member) {
            d.setGroupId("");
            SdkState.later("onGroupStateChange");
            SdkState.state(deviceId, false);
        }
        SdkState.later("onCommonRequestResult", req, member ? 0 : HmError.HM_ERR_SVR_DEVICENOTINGROUP.intValue());
        return req;
    }

    @Implementation
    public int connectDeviceByAP(String ssid) {
        apDevice = idOf(ssid);
        SdkState.device(apDevice);
        return 0;
    }

    @Implementation
    public int disconnectDeviceByAP(String deviceId) {
        apDevice = null;
        return 0;
    }

    @Implementation
    public DeviceIdBySsidInfo getDeviceIdBySSid(String ssid) {
        DeviceIdBySsidInfo info = new DeviceIdBySsidInfo();
        if (!ssid.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
            info.setDeviceId(idOf(ssid));
            return info;
        }
        for (String id : SdkState.devices.keySet()) {
            if (SdkState.onLan(id) && SdkState.ip(id).equals(ssid)) {
                info.setDeviceId(id);
                return info;
            }
        }
        return null;
    }

    /** The camera waiting to be set up (connected by AP) reports itself, its id as its code, in no group yet. */
    @Implementation
    public int startSetWifiByQRCode(int timeout) {
        if (apDevice == null) {
            return HmError.HM_ERR_NOADDR.intValue();
        }
        int req = SdkState.nextId();
        SdkState.later("onGetQrDevice", req, apDevice, apDevice, 0);
        return req;
    }

    @Implementation
    public int stopSetWifiByQRCode() { return 0; }

    @Implementation
    public int startLansearch() {
        for (String id : SdkState.devices.keySet()) {
            if (!SdkState.onLan(id)) {
                continue;
            }
            int h = Math.abs(id.hashCode());
            SdkState.later("onLanSearchResult", id, UUID.nameUUIDFromBytes(id.getBytes()).toString(), SdkState.ip(id),
                    String.format("02:00:%02x:%02x:%02x:%02x", h >> 24 & 0xff, h >> 16 & 0xff, h >> 8 & 0xff, h & 0xff), 4);
        }
        return 0;
    }

    @Implementation
    public int stopLansearch() { return 0; }

    @Implementation
    public List<Group> getGroupList() { return new ArrayList<>(SdkState.groups.values()); }

    @Implementation
    public int refreshGroupList() {
        SdkState.later("onGroupStateChange");
        return 0;
    }

    @Implementation
    public int createNewGroup() {
        int req = SdkState.nextId();
        Group g = group("G" + req);
        SdkState.later("onCreateNewGroup", req, g.getGroupId(), g.getGroupName(), 0);
        return req;
    }

    @Implementation
    public int authorizedOtherUserAccess(String srcId, String deviceId, String right) { return ok(); }

    @Implementation
    public int cancelAuthorizedOtherUserAccess(String srcId, String deviceId) { return ok(); }

    @Implementation
    public int exitAuthorizedOtherUserAccess(String deviceId) { return ok(); }

    @Implementation
    public int cancelRequest(int req) {
        SdkState.cancelled.add(req);
        return 0;
    }
}
