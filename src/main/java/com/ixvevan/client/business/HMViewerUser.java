/*
 * Validates arguments for account, device and sharing operations and forwards them to a NativeUser
 * instance. Methods that take strings reject a null or empty one before any native call, returning
 * -1, or null where the result is an object, so native code sees only non-empty values for the
 * parameters checked. Enum arguments are converted with intValue() and are not checked, so a null
 * enum throws NullPointerException. initNative, destroyNative and cancelRequest are
 * package-private, which leaves the native lifecycle and request cancelling to code in this
 * package.
 */
package com.ixvevan.client.business;

import android.text.TextUtils;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.constant.BussType;
import com.ixvevan.client.constant.VerifyCodePlatform;
import com.ixvevan.client.internal.HmLog;

import java.util.List;

public final class HMViewerUser {

	private final String logTag = HMViewerUser.class.getSimpleName();

	private NativeUser nativeUser;

	/**
	 * Construction only creates the wrapper; native init runs in initNative, which returns the
	 * native result code.
	 */
	HMViewerUser() {
		nativeUser = new NativeUser();
	}

	int initNative() {
		return nativeUser.init();
	}

	int destroyNative() {
		return nativeUser.destroy();
	}

	public int startLanSearch() {
		return nativeUser.startLansearch();
	}

	public int stopLanSearch() {
		return nativeUser.stopLansearch();
	}

	public int connectDeviceByAP(String ssid) {
		// TextUtils.isEmpty treats null and "" alike, so both get -1.
		if (TextUtils.isEmpty(ssid)) {
			return -1;
		}
		return nativeUser.connectDeviceByAP(ssid);
	}

	public int disconnectDeviceByAP(String deviceId) {
		if (TextUtils.isEmpty(deviceId)) {
			return -1;
		}
		return nativeUser.disconnectDeviceByAP(deviceId);
	}

	public DeviceIdBySsidInfo getDeviceIdFromIp(String ip) {
		// The ip string is the only argument to getDeviceIdBySSid; an empty ip returns null before
		// that call.
		if (TextUtils.isEmpty(ip)) {
			return null;
		}
		return nativeUser.getDeviceIdBySSid(ip);
	}

	public int getVerifyCodeByMobile(String phoneNumber, String areaCode,
			BussType bussType) {
		if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(areaCode)) {
			return -1;
		}
		return nativeUser.getVerifyCodeByMobile(phoneNumber, areaCode,
				bussType.intValue());
	}

	public int getVerifyCodeByEmail(String email, BussType bussType) {
		if (TextUtils.isEmpty(email)) {
			return -1;
		}
		return nativeUser.getVerifyCodeByEmail(email, bussType.intValue());
	}

	public int registerByPhoneNumber(String phoneNumber, String areaCode,
			String password, String verifyCode, VerifyCodePlatform verifyCodePlatform) {
		if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(areaCode)
				|| TextUtils.isEmpty(password) || TextUtils.isEmpty(verifyCode)) {
			HmLog.e(logTag, "phoneNumber or areaCode or password or verifyCode is null");
			return -1;
		}
		// Only the number and area code are logged; the password and code stay out of the log
		// line.
		HmLog.e(logTag, "registerByPhoneNumber phoneNumber:" + phoneNumber
				+ ",areaCode:" + areaCode);
		return nativeUser.registerByMobile(phoneNumber, areaCode, password,
				verifyCode, verifyCodePlatform.intValue());
	}

	public int registerByEmail(String email, String password) {
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
			HmLog.e(logTag, "email or password is null");
			return -1;
		}
		HmLog.e(logTag, "registerByEmail email:" + email);
		return nativeUser.registerByEmail(email, password);
	}

	public int loginByPhoneNumber(String phoneNumber, String areaCode,
			String password) {
		if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(areaCode)
				|| TextUtils.isEmpty(password)) {
			HmLog.e(logTag, "phoneNumber or areaCode or password is null");
			return -1;
		}
		HmLog.e(logTag, "loginByPhoneNumber phoneNumber:" + phoneNumber
				+ ",areaCode:" + areaCode);
		return nativeUser.loginByMobile(phoneNumber, areaCode, password);
	}

	public int loginByEmail(String email, String password) {
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
			HmLog.e(logTag, "email or password is null");
			return -1;
		}
		HmLog.e(logTag, "loginByEmail email:" + email);
		return nativeUser.loginByEmail(email, password);
	}

	public int loginByPhoneNumberVerifyCode(String phoneNumber, String areaCode,
			String verifyCode) {
		if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(areaCode)
				|| TextUtils.isEmpty(verifyCode)) {
			return -1;
		}
		return nativeUser
				.loginByVerifyCode(phoneNumber, areaCode, verifyCode);
	}

	public int loginByThirdPlatform(int thirdPlatform,
			String thirdPlatformUid, String verifyCode) {
		// Only the uid is required; verifyCode may be null or empty and is passed through as it
		// is.
		if (TextUtils.isEmpty(thirdPlatformUid)) {
			HmLog.e(logTag, "thirdPlatformUid is null");
			return -1;
		}
		return nativeUser.loginByThirdParty(thirdPlatform, thirdPlatformUid,
				verifyCode);
	}

	public int bindPhoneNumber(String phoneNumber, String areaCode,
			String verifyCode, VerifyCodePlatform verifyCodePlatform) {
		if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(areaCode)
				|| TextUtils.isEmpty(verifyCode)) {
			return -1;
		}
		return nativeUser.bindMobile(phoneNumber, areaCode, verifyCode,
				verifyCodePlatform.intValue());
	}

	public int resetPasswordByMobile(String phoneNumber, String areaCode,
			String password, String verifyCode, VerifyCodePlatform verifyCodePlatform) {
		if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(areaCode)
				|| TextUtils.isEmpty(password) || TextUtils.isEmpty(verifyCode)) {
			return -1;
		}
		return nativeUser.resetPasswordByMobile(phoneNumber, areaCode,
				password, verifyCode, verifyCodePlatform.intValue());
	}

	public int resetPasswordByEmail(String email, String verifyCode,
			String password) {
		// Parameters run email, code, password here, while resetPasswordByMobile takes the
		// password before the code.
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(verifyCode)
				|| TextUtils.isEmpty(password)) {
			return -1;
		}
		return nativeUser.resetPasswordByEmail(email, verifyCode, password);
	}

	/**
	 * Has no argument check; the native logout result is returned as it is.
	 */
	public int logout() {
		return nativeUser.logout();
	}
	
	public int addDeviceByLanSearch(String deviceId, String groupId) {
		// Both ids are required before the native join-group request is sent.
		if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(groupId)) {
			return -1;
		}
		return nativeUser.notifyPeerDeviceToJoinGroup(deviceId, groupId);
	}
	
	public int addDeviceByAP(String ssid, String wifiPwd, String groupId, String deviceName) {
		// The ssid, Wi-Fi password and group are required, but the device name is optional.
		if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(wifiPwd) || TextUtils.isEmpty(groupId)) {
			return -1;
		}
		// A null or empty name is sent as "", so native code never receives null for it.
		if (TextUtils.isEmpty(deviceName)) {
			deviceName = "";
		}
		return nativeUser.notifyPeerDeviceToJoinGroupByAP(ssid, wifiPwd, groupId, deviceName);
	}
	
	/**
	 * 通过设备id添加设备
	 * @param deviceId
	 * @param groupId
	 * @return
	 */
	public int addDeviceByDeviceId(String deviceId, String groupId) {
		// The native call takes groupId before deviceId, the reverse of this method's parameter
		// order.
		if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(deviceId)) {
			return -1;
		}
		return nativeUser.addDeviceByDeviceId(groupId, deviceId);
	}
	
	/**
	 * The timeout is passed on unchanged; no range is checked here.
	 */
	public int startSetWifiByQRCode(int timeout) {
		return nativeUser.startSetWifiByQRCode(timeout);
	}
	
	public int stopSetWifiByQRCode() {
		return nativeUser.stopSetWifiByQRCode();
	}
	
	public int removeDevice(String deviceId, String groupId) {
		// Here the native call keeps deviceId first, unlike addDeviceByDeviceId.
		if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(deviceId)) {
			return -1;
		}
		return nativeUser.removeDevice(deviceId, groupId);
	}

	public int getSMSNumber() {
		return nativeUser.getShortMsgNum();
	}
	
	public int createNewGroup() {
		return nativeUser.createNewGroup();
	}

	public AccountInfo getOwnerAccountInfo() {
		return nativeUser.getOwnerAccountInfo();
	}

	public UserVCardInfo getOwnerVCardInfo() {
		return nativeUser.getOwnerVCardInfo();
	}

	public UserVCardInfo getUserVCardInfo(String userSrcId) {
		// Looks up another user's card by source id; an empty id returns null.
		if (TextUtils.isEmpty(userSrcId)) {
			return null;
		}
		return nativeUser.getShareUserVCardInfo(userSrcId);
	}

	public int setOwnerVCardInfo(UserVCardInfo vCardInfo) {
		// A null card returns -1 without a native call; its fields are not checked.
		if (vCardInfo == null) {
			return -1;
		}
		return nativeUser.setOwnerVCardInfo(vCardInfo);
	}

	public boolean isLogin() {
		// Only a native value of exactly 1 means logged in; 0, negatives and any other value give
		// false.
		return nativeUser.isLogin() == 1;
	}

	public String getUsrId() {
		return nativeUser.getUsrId();
	}

	public String getUsrSrcId() {
		return nativeUser.getUsrSrcId();
	}

	public String getUsrToken() {
		return nativeUser.getUsrToken();
	}

	public List<Group> getGroupList() {
		return nativeUser.getGroupList();
	}

	public int getAccountInfoByPhoneNumber(String phoneNumber, String areaCode) {
		if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(areaCode)) {
			return -1;
		}
		return nativeUser.getAccountInfoByMobile(phoneNumber, areaCode);
	}

	public int getAccountInfoByEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return -1;
		}
		return nativeUser.getAccountInfoByEmail(email);
	}

	public int authorizedOtherUserAccess(String userSrcId, String deviceId) {
		if (TextUtils.isEmpty(userSrcId) || TextUtils.isEmpty(deviceId)) {
			return -1;
		}
		// A fixed third argument is always sent, so callers cannot choose it.
		return nativeUser
				.authorizedOtherUserAccess(userSrcId, deviceId, "3");
	}

	public int cancelAuthorizedOtherUserAccess(String userSrcId, String deviceId) {
		if (TextUtils.isEmpty(userSrcId) || TextUtils.isEmpty(deviceId)) {
			return -1;
		}
		return nativeUser.cancelAuthorizedOtherUserAccess(userSrcId, deviceId);
	}

	public int exitAuthorizedOtherUserAccess(String deviceId) {
		if (TextUtils.isEmpty(deviceId)) {
			return -1;
		}
		return nativeUser.exitAuthorizedOtherUserAccess(deviceId);
	}

	public int clearSystemAnnounce() {
		return nativeUser.clearSystemAnnounce();
	}

	public int refreshGroupList() {
		return nativeUser.refreshGroupList();
	}

	/**
	 * Package-private: forwards the request number unchanged and returns the native result.
	 */
	int cancelRequest(int sn) {
		return nativeUser.cancelRequest(sn);
	}
}
