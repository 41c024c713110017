/*
 * Exposes one process-wide SDK object over a native client and the wrappers for user, device,
 * command, media, internal and upgrade calls, all built in the constructor. initViewer stores the
 * Context and passes the config and cache paths to native init. On success it registers a
 * connectivity receiver once and pushes the current network type. setAuthInfo hands credentials
 * and client metadata to native code and then initializes the sub-wrappers. destroy reverses this
 * and clears the singleton. Callback setters and upgrade calls pass straight through to
 * NativeInternal and NativeUpgrade.
 */
package com.ixvevan.client.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.ixvevan.client.bean.TimeBean;
import com.ixvevan.client.callback.AddDeviceCallback;
import com.ixvevan.client.callback.AppVersionCallback;
import com.ixvevan.client.callback.CacheCallback;
import com.ixvevan.client.callback.CanUpdateToHmDevCallback;
import com.ixvevan.client.callback.CloudEventCallback;
import com.ixvevan.client.callback.CloudMediaCallback;
import com.ixvevan.client.callback.CommonRequestCallback;
import com.ixvevan.client.callback.CreateNewGroupCallback;
import com.ixvevan.client.callback.CreateRoleCallback;
import com.ixvevan.client.callback.CustomDataRecvCallback;
import com.ixvevan.client.callback.DacStatusCallback;
import com.ixvevan.client.callback.DeviceConfigUpdateCallback;
import com.ixvevan.client.callback.DeviceStateListener;
import com.ixvevan.client.callback.DeviceVersionCallback;
import com.ixvevan.client.callback.DownloadMediaCallback;
import com.ixvevan.client.callback.GetCloudImageCallback;
import com.ixvevan.client.callback.GetImageCallback;
import com.ixvevan.client.callback.GetNetworkInfoCallback;
import com.ixvevan.client.callback.GetNetworkInfoCallbackEx;
import com.ixvevan.client.callback.GetSDCardInfoCallback;
import com.ixvevan.client.callback.GetSMSNumCallback;
import com.ixvevan.client.callback.GetTimeZoneCallback;
import com.ixvevan.client.callback.GetWifiListCallback;
import com.ixvevan.client.callback.GroupStateChangeCallback;
import com.ixvevan.client.callback.LanSearchCallback;
import com.ixvevan.client.callback.LocalEventCallback;
import com.ixvevan.client.callback.MediaStreamStateCallback;
import com.ixvevan.client.callback.QRDeviceCallback;
import com.ixvevan.client.callback.RecordMediaCallback;
import com.ixvevan.client.callback.SelfAuthStateListener;
import com.ixvevan.client.callback.SwitchSceneCallback;
import com.ixvevan.client.callback.SystemAnnounceCallback;
import com.ixvevan.client.callback.UpdateCallback;
import com.ixvevan.client.callback.UserCallback;
import com.ixvevan.client.callback.UserCfgUpdateCallback;
import com.ixvevan.client.constant.NetWorkType;
import com.ixvevan.client.constant.OSType;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.ixvevan.client.util.NetUtil;

public final class HMViewer {
    private static final String logTag = HMViewer.class.getSimpleName();
    //SDK对象
    private static HMViewer instance = null;
    /**
     * Only initViewer sets this; setAuthInfo, setLocalNetStatus and destroy read it, so it is null
     * if they run before initViewer.
     */
    private Context context;
    /**
     * Stops repeated initViewer calls from registering the receiver twice, and stops destroy from
     * unregistering one that was never registered.
     */
    private boolean receiverRegistered;
    /**
     * Each connectivity broadcast re-reads the current network type and pushes it to the native
     * client, so native code follows Wi-Fi, mobile and no-network changes.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HmLog.i(logTag, "connectionChangeReceiver, network changed");
            setLocalNetStatus();
        }
    };

    private NativeClient nativeClient;

    private NativeInternal nativeInternal;

    private HMViewerUser hmViewerUser;

    private HMViewerDevice hmViewerDevice;

    private HMViewerCmd hmViewerCmd;

    private NativeUpgrade nativeUpgrade;

    private HMViewerMedia hmViewerMedia;

    /**
     * Builds the object on the first call, and again after destroy has set instance back to null,
     * so getInstance after destroy returns a new object with new wrappers.
     */
    public static HMViewer getInstance() {
        if (instance == null) {
            instance = new HMViewer();
        }
        return instance;
    }

    /**
     * Only constructs the wrappers: nativeClient.init runs later in initViewer, and the init
     * methods of the other wrappers run in setAuthInfo.
     */
    private HMViewer() {
        nativeClient = new NativeClient();
        nativeInternal = new NativeInternal();
        hmViewerUser = new HMViewerUser();
        hmViewerDevice = new HMViewerDevice();
        hmViewerCmd = new HMViewerCmd();
        nativeUpgrade = new NativeUpgrade();
        hmViewerMedia = new HMViewerMedia();
    }

    public HMViewerCmd getHmViewerCmd() {
        return hmViewerCmd;
    }

    public HMViewerDevice getHmViewerDevice() {
        return hmViewerDevice;
    }

    public HMViewerMedia getHmViewerMedia() {
        return hmViewerMedia;
    }

    public HMViewerUser getHmViewerUser() {
        return hmViewerUser;
    }

    /**
     * Package-private, so only classes in this package can reach NativeInternal through it.
     */
    NativeInternal getNativeInternal() {
        return nativeInternal;
    }

    /**
     * 初始化SDK
     *
     * @param context
     * @param configPath
     * @param cachePath
     */
    public boolean initViewer(Context context, String configPath, String cachePath) {
        // The context is stored before native init, so it stays set even when init fails; a
        // non-zero ret returns false before the receiver is registered or the network state is
        // pushed.
        this.context = context;
        int ret = nativeClient.init(configPath, cachePath);
        if (ret != 0) {
            return false;
        }

        // Registering on the application context means this call and unregisterReceiver in destroy
        // act on the same context, whatever Context type the caller passed.
        if (!receiverRegistered) {
            this.context.getApplicationContext().registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
        // Pushes the current network type right away so native code has a state without waiting
        // for the first broadcast.
        setLocalNetStatus();
        HmLog.i(logTag, "sdk init success ret:" + ret);
        return true;
    }

    /**
     * 设置用户登录信息
     */
    public void setAuthInfo(String authId, String authKey, String sswToken) {
        // Null credentials become empty strings, so the native call never receives null;
        // setAuthInfo(null, key, null) passes "" for the id and the token.
        if (authId == null) {
            authId = "";
        }
        if (authKey == null) {
            authKey = "";
        }
        if (sswToken == null) {
            sswToken = "";
        }
        nativeClient.setAuthInfo(authId, authKey, sswToken);
        // Client metadata goes to native code after the credentials; the OS version string is
        // "Android-" plus the release, for example "Android-13", and the app version is read
        // through the context set by initViewer.
        nativeClient.setOSType(OSType.Android.intValue());
        nativeClient.setOsVersion("Android-" + Build.VERSION.RELEASE);
        nativeClient.setAppVersion(HMUtil.getVersionName(context));
        nativeClient.setLanguage(HMUtil.getCurLanguage());

        // Every call to setAuthInfo runs all five of these inits again, with NativeInternal first
        // and media last.
        nativeInternal.init();
        hmViewerUser.initNative();
        hmViewerDevice.init();
        hmViewerCmd.init();
        hmViewerMedia.initNative();
    }

    /**
     * 设置用户区域信息
     *
     * @param dataRegionId
     */
    public void setRegion(String dataRegionId) {
        HmLog.i(logTag, "setRegion:" + dataRegionId);
        nativeClient.setDevRegionInf(dataRegionId);
    }

    /**
     * 设置推送token
     *
     * @param token
     * @param extToken
     */
    public void setPushToken(String token, String extToken) {
        nativeClient.setPushToken(token, extToken);
    }

    /**
     * 设置是否输出日志
     * @param enabled
     */
    public void setLogEnabled(boolean enabled) {
        // One switch turns on or off both native debug output and the Java-side HmLog logging.
        nativeClient.setDebugMode(enabled);
        HmLog.enableLog(enabled);
    }

    /**
     * 取消请求
     */
    public void cancelRequest(int requestId) {
        // Cancellation goes only to the user wrapper, whichever module started the request.
        hmViewerUser.cancelRequest(requestId);

    }

    /**
     * 启动SDK模块
     */
    public void start() {
        nativeClient.start();
    }

    /**
     * 释放SDK资源
     */
    public void destroy() {
        // Unregisters only if registered. An unregister failure is caught and logged, and the flag
        // is cleared either way. The native wrappers are then torn down in the order shown.
        // Clearing instance makes the next getInstance build a fresh object. Callers that still
        // hold this object, or wrappers from its getters, keep objects whose destroy methods have
        // already run.
        if (receiverRegistered) {
            try {
                context.getApplicationContext().unregisterReceiver(networkChangeReceiver);
            } catch (Exception e) {
                HmLog.e(logTag, "destroy(), unregisterReceiver fail");
            }
            receiverRegistered = false;
        }
        nativeClient.destroy();
        nativeInternal.destroy();
        hmViewerUser.destroyNative();
        hmViewerDevice.destroy();
        hmViewerCmd.destroy();
        hmViewerMedia.destroyNative();
        instance = null;
    }

    /**
     * This setter and each one below only forwards to NativeInternal; HMViewer keeps no callback
     * references of its own.
     */
    public void setCommonRequestCallback(CommonRequestCallback callback) {
        nativeInternal.setCommonRequestCallback(callback);
    }

    /**
     * 设置群组状态变化的回调
     */

    public void setGroupStateChangeCallback(GroupStateChangeCallback groupStateChangeCallback) {
        nativeInternal.setGroupStateChangeCallback(groupStateChangeCallback);
    }

    /**
     * 设置缓存的回调
     */

    public void setCacheCallback(CacheCallback cacheCallback) {
        nativeInternal.setCacheCallback(cacheCallback);
    }

    //!< 设备通知客户端配置变动
    public void setDeviceConfigUpdateCallback(DeviceConfigUpdateCallback deviceConfigUpdateCallback) {
        nativeInternal.setDeviceConfigUpdateCallback(deviceConfigUpdateCallback);
    }

    public void setGetImageCallback(GetImageCallback getImageCallback){
        nativeInternal.setGetImageCallback(getImageCallback);
    }

    public void setGetCloudImageCallback(GetCloudImageCallback getCloudImageCallback){
        nativeInternal.setGetCloudImageCallback(getCloudImageCallback);
    }

    //流的状态回调
    public void setMediaStreamStateCallback(MediaStreamStateCallback mediaStreamStateCallback) {
        nativeInternal.setMediaStreamStateCallback(mediaStreamStateCallback);
    }

    public void setCloudEventCallback(CloudEventCallback eventCallback) {
        nativeInternal.setCloudEventCallback(eventCallback);
    }

    public void setLocalEventCallback(LocalEventCallback localEventCallback) {
        nativeInternal.setLocalEventCallback(localEventCallback);
    }

    // 录像文件的回调
    public void setRecordMediaCallback(RecordMediaCallback recordMediaCallback) {
        nativeInternal.setRecordMediaCallback(recordMediaCallback);
    }

    // 云存储文件的回调
    public void setCloudMediaCallback(CloudMediaCallback cloudMediaCallback) {
        nativeInternal.setCloudMediaCallback(cloudMediaCallback);
    }

    //本地下载录像回调
    public void setDownloadMediaCallback(DownloadMediaCallback downloadMediaCallback) {
        nativeInternal.setDownloadMediaCallback(downloadMediaCallback);
    }

    //获取自定义数据
    public void setCustomDataRecvCallback(CustomDataRecvCallback customDataRecvCallback) {
        nativeInternal.setCustomDataRecvCallback(customDataRecvCallback);
    }

    //获取时区信息
    public void setGetTimeZoneCallback(GetTimeZoneCallback getTimeZoneCallback) {
        nativeInternal.setGetTimeZoneCallback(getTimeZoneCallback);
    }

    //获取到sd卡信息
    public void setGetSDCardInfoCallback(GetSDCardInfoCallback getSDCardInfoCallback) {
        nativeInternal.setGetSDCardInfoCallback(getSDCardInfoCallback);
    }


    public void setGetNetworkInfoCallback(GetNetworkInfoCallback networkInfoCallback) {
        nativeInternal.setGetNetworkInfoCallback(networkInfoCallback);
    }

    public void setGetWifiListCallback(GetWifiListCallback wifiListCallback) {
        nativeInternal.setGetWifiListCallback(wifiListCallback);
    }

    public void setDacStatusCallback(DacStatusCallback dacStatusCallback) {
        nativeInternal.setDacStatusCallback(dacStatusCallback);
    }

    public void setGetNetworkInfoCallbackEx(GetNetworkInfoCallbackEx networkInfoCallbackEx) {
        nativeInternal.setGetNetworkInfoCallbackEx(networkInfoCallbackEx);
    }

    public void setSwitchSceneCallback(SwitchSceneCallback switchSceneCallback) {
        nativeInternal.setSwitchSceneCallback(switchSceneCallback);
    }

    public void setCreateNewGroupCallback(CreateNewGroupCallback createNewGroupCallback) {
        nativeInternal.setCreateNewGroupCallback(createNewGroupCallback);
    }

    public void setDeviceStateListener(DeviceStateListener deviceStateListener) {
        nativeInternal.setDeviceStateListener(deviceStateListener);
    }

    public void setSelfAuthStateListener(SelfAuthStateListener selfAuthStateListener) {
        nativeInternal.setSelfAuthStateListener(selfAuthStateListener);
    }
    
    public void setLanSearchCallback(LanSearchCallback lanSearchCallback) {
        nativeInternal.setLanSearchCallback(lanSearchCallback);
    }
    
    public void setUserCallback(UserCallback userCallback) {
        nativeInternal.setUserCallback(userCallback);
    }

    //获取剩余短信条数 GetSMSNumCallback
    public void setGetSMSNumCallback(GetSMSNumCallback smsNumCallback) {
        nativeInternal.setGetSMSNumCallback(smsNumCallback);
    }

    public void setAddDeviceCallback(AddDeviceCallback addDeviceCallback) {
        nativeInternal.setAddDeviceCallback(addDeviceCallback);
    }

    public void setUserCfgUpdateCallback(UserCfgUpdateCallback userCfgUpdateCallback) {
        nativeInternal.setUserCfgUpdateCallback(userCfgUpdateCallback);
    }

    public void setQRDeviceCallback(QRDeviceCallback qrDeviceCallback) {
        nativeInternal.setQRDeviceCallback(qrDeviceCallback);
    }

    public void setAppVersionCallback(AppVersionCallback appVersionCallback) {
        nativeInternal.setAppVersionCallback(appVersionCallback);
    }

    public void setDeviceVersionCallback(DeviceVersionCallback deviceVersionCallback) {
        nativeInternal.setDeviceVersionCallback(deviceVersionCallback);
    }

    public void setSystemAnnounceCallback(SystemAnnounceCallback systemAnnounceCallback) {
        nativeInternal.setSystemAnnounceCallback(systemAnnounceCallback);
    }

    public void setUpdateCallback(UpdateCallback updateCallback) {
        nativeInternal.setUpdateCallback(updateCallback);
    }

    public void setCanUpdateToHmDevCallback(CanUpdateToHmDevCallback hmDevCallback) {
        nativeInternal.setCanUpdateToHmDevCallback(hmDevCallback);
    }

    public void setCreateRoleCallback(CreateRoleCallback createRoleCallback){
        nativeInternal.setCreateRoleCallback(createRoleCallback);
    }

    /**
     *  请求版本更新
     * @param type
     */
    public void checkVersion(String type){
        // NativeUpgrade is built in the constructor but is not among the wrappers that setAuthInfo
        // initializes or that destroy tears down.
        nativeUpgrade.checkVersion(type);
    }

    /**
     * 下载版本
     * @param url
     */
    public void downVersion(String url){
        nativeUpgrade.downVersion(url);
    }

    /**
     * 取消下载版本
     * @param url
     */
    public void cancelDownVersion(String url){
        nativeUpgrade.cancelDownVersion(url);
    }

    /**
     * 版本升级
     * @param devId
     */
    public void updateVersion(String devId){
        nativeUpgrade.updateVersion(devId);
    }

    /**
     * 获取可升级到HmDev列表
     */
    public void getCanUpdateToHmDevList(){
        nativeUpgrade.getCanUpdateToHmDevList();
    }
   
    /**
     * 日期转换成时间戳
     * @param strData
     */
    public long dateToStamp(String strData) {
        return nativeInternal.dateToStamp(strData);
    }

    /**
     * 时间戳转日期
     * @param timeStamp
     */
    public String stampToDate(long timeStamp) {
        return nativeInternal.stampToDate(timeStamp);
    }

    public void parseTime(String time, TimeBean timeBean) {
        // It returns nothing, so any parsed result can come back only through the TimeBean the
        // caller passes in.
        nativeInternal.parseTime(time, timeBean);
    }

    public void setLocalNetStatus() {
        // Maps NetUtil's code to a native network type: 1 becomes WIFI, 0 becomes NET_4G, and any
        // other value, such as -1, becomes NONET.
        int netType = NetUtil.getNetType(context);
        // The log line also records the device's local IP at the moment of the change.
        HmLog.i(logTag, "setLocalNetStatus, netType:" + netType + ",localIP:" + NetUtil.getLocalIp());
        if (netType == 1) {
            nativeClient.setLocalNetStatus(NetWorkType.WIFI.intValue());
        } else if (netType == 0) {
           nativeClient.setLocalNetStatus(NetWorkType.NET_4G.intValue());
        } else {
            nativeClient.setLocalNetStatus(NetWorkType.NONET.intValue());
        }
    }

    public void disConnectNet(){
        HmLog.i(logTag, "disConnectNet set NONET");
        // Forces NONET without checking the real connection; the next connectivity broadcast or
        // setLocalNetStatus call replaces it with the actual type.
        nativeClient.setLocalNetStatus(NetWorkType.NONET.intValue());
    }

}
