/*
 * Declares the JNI bindings for the signed-in account and its devices: session identity, several
 * ways to log in and out, registration, password reset, verification codes, device binding over an
 * access point, QR code or LAN search, groups, and sharing devices with other users. Every method
 * is native and the class has no fields. The getters for the user's ids, account, vCard, group
 * list, shared user and device by SSID return values directly; every other call returns an int.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.UserVCardInfo;

import java.util.List;

/**
 * Package-private and final, so only classes in this package can call these bindings.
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

    public native int loginByEmail(String addr, String password);

    public native UserVCardInfo getOwnerVCardInfo();

    public native int setOwnerVCardInfo(UserVCardInfo vCardInfo);

    public native int getShortMsgNum();

    public native int clearSystemAnnounce();

    public native int getVerifyCodeByEmail(String email, int bussType);

    public native int getVerifyCodeByMobile(String phoneNumber, String areaCode, int bussType);

    public native int registerByEmail(String email, String password);

    public native int registerByMobile(String phoneNumber, String areaCode, String password, String verifyCode, int verifyCodePlatform);

    public native int resetPasswordByEmail(String email, String verifyCode, String password);

    public native int resetPasswordByMobile(String phoneNumber, String areaCode, String password, String verifyCode, int verifyCodePlatform);

    public native int loginByMobile(String phone, String area, String password);

    public native int loginByVerifyCode(String phone, String area, String code);

    public native int loginByThirdParty(int thirdPlatform, String thirdPlatformUid, String verifyCode);

    public native int logout();

    public native int bindMobile(String phoneNumber, String areaCode, String verifyCode, int verifyCodePlatform);

    public native int addDeviceByDeviceId(String groupId, String deviceId);

    public native int removeDevice(String deviceId, String groupId);

    /**
     * The connect call is keyed by SSID but disconnectDeviceByAP takes a device id, so the caller
     * must know the device id to undo it.
     */
    public native int connectDeviceByAP(String ssid);

    public native int disconnectDeviceByAP(String did);

    /**
     * The QR code Wi-Fi setup and the LAN search each come as a start and stop pair; only the QR
     * start takes a time value.
     */
    public native int startSetWifiByQRCode(int time);

    public native int stopSetWifiByQRCode();

    public native int startLansearch();

    public native int stopLansearch();

    public native DeviceIdBySsidInfo getDeviceIdBySSid(String ssid);

    /**
     * getGroupList hands back the list itself, while refreshGroupList returns only an int.
     */
    public native List<Group> getGroupList();

    public native int refreshGroupList();

    public native int createNewGroup();

    public native int notifyPeerDeviceToJoinGroup(String deviceId, String groupId);

    public native int notifyPeerDeviceToJoinGroupByAP(String ssid, String wifiPwd, String groupId, String deviceName);

    public native int authorizedOtherUserAccess(String userSrcId, String deviceId, String pemm);

    public native int cancelAuthorizedOtherUserAccess(String userSrcId, String deviceId);

    public native int exitAuthorizedOtherUserAccess(String deviceId);

    public native UserVCardInfo getShareUserVCardInfo(String userSrcId);

    public native int destroy();

    /**
     * Takes an int, the same type returned by the request calls above.
     */
    public native int cancelRequest(int req);
}
