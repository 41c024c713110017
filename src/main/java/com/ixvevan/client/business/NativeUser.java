package com.ixvevan.client.business;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.UserVCardInfo;

import java.util.List;

/**
 * Every method here is implemented in native code and bound through JNI by package, class and
 * method name. The bean types passed in or returned are read or built by native code through JNI,
 * which finds their classes, fields and methods by name. Renaming members of those beans can break
 * these calls at run time only.
 */
final class NativeUser {
    public native int init();

    public native String getUsrId();

    public native String getUsrToken();

    public native String getUsrSrcId();

    public native AccountInfo getOwnerAccountInfo();

    public native int getAccountInfoByEmail(String addr);

    public native int getAccountInfoByMobile(String phone, String area);

    public native int isLogin();

    public native int loginByEmail(String addr, String down);

    public native UserVCardInfo getOwnerVCardInfo();

    public native int setOwnerVCardInfo(UserVCardInfo uets);

    public native int getShortMsgNum();

    public native int clearSystemAnnounce();

    public native int getVerifyCodeByEmail(String key, int t);

    public native int getVerifyCodeByMobile(String key, String eats, int t);

    public native int registerByEmail(String key, String addrs);

    public native int registerByMobile(String to, String at, String edd, String verify, int ytpe);

    public native int resetPasswordByEmail(String addr, String cae, String dika);

    public native int resetPasswordByMobile(String addr, String phone, String data, String area, int type);

    public native int loginByMobile(String phone, String area, String partData);

    public native int loginByVerifyCode(String phone, String area, String code);

    public native int loginByThirdParty(int plat, String name, String portr);

    public native int logout();

    public native int bindMobile(String area, String phone, String email, int id);

    public native int addDeviceByDeviceId(String sss, String mm);

    public native int removeDevice(String sss, String mm);

    public native int connectDeviceByAP(String ess);

    public native int disconnectDeviceByAP(String did);

    public native int startSetWifiByQRCode(int time);

    public native int stopSetWifiByQRCode();

    public native int startLansearch();

    public native int stopLansearch();

    public native DeviceIdBySsidInfo getDeviceIdBySSid(String ssid);

    public native List<Group> getGroupList();

    public native int refreshGroupList();

    public native int createNewGroup();

    public native int notifyPeerDeviceToJoinGroup(String groupId, String ddid);

    public native int notifyPeerDeviceToJoinGroupByAP(String ssid, String groupName, String did, String password);

    public native int authorizedOtherUserAccess(String keyc, String sc, String pemm);

    public native int cancelAuthorizedOtherUserAccess(String pem, String qu);

    public native int exitAuthorizedOtherUserAccess(String quest);

    public native UserVCardInfo getShareUserVCardInfo(String keyc);

    public native int destroy();

    public native int cancelRequest(int req);
}
