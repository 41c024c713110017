/*
 * Receives the video SDK's callbacks and keeps two static caches: device info keyed by device id,
 * and presence state keyed by virtual id. The single instance is created lazily, and creating it
 * replaces both maps with new empty ones, so getInstance must run before either map is read.
 * refreshDeviceConfig fills the info cache for a device list, and onDeviceConfigUpdate refreshes
 * one entry. onDeviceStateChange records presence and then broadcasts "update_device_list" so
 * listeners can reload.
 */
package com.dormenix.shoplittlecat.videoModule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.business.HMViewerHelper;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.ServerStatus;
import com.ixvevan.client.constant.UserCfgItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统用户用此类实现业务回调功能
 */
public class HMViewerHelperImpl extends HMViewerHelper {
    private static HMViewerHelperImpl instance;

    private final String TAG = HMViewerHelperImpl.class.getSimpleName();

    public static Map<String, DeviceInfo> deviceInfoMap;
    public static Map<String, DevicePresenceState> deviceStateMap;
    private HMViewerDevice hmViewerDevice;
    private Context context;

    /**
     * Keeps the application context rather than the caller's, so the static instance is not tied
     * to an Activity's lifetime.
     */
    private HMViewerHelperImpl(Context context) {
        this.context = context.getApplicationContext();
        hmViewerDevice = HMViewer.getInstance().getHmViewerDevice();
        deviceStateMap = new HashMap<>(0);
        deviceInfoMap = new HashMap<>(0);
    }

    /**
     * Only the first call builds the instance; later calls ignore their context argument.
     */
    public static HMViewerHelperImpl  getInstance(Context context){
        if(instance==null){
            instance=new HMViewerHelperImpl(context);
        }
        return  instance;
    }

    @Override
    public String getAppID() {
        return "YOUR_APP_ID";
    }

    @Override
    public String getCompanyID() {
        return "YOUR_COMPANY_ID";
    }

    @Override
    public String getProductID() {
        return "1";
    }

    @Override
    public void onOwnerCfgUpdate(UserCfgItem userCfgItem) {
    }

    @Override
    public void onSelfAuthStateChange(ServerStatus authStatus, HmError error) {

    }

    @Override
    public void onUserCfgUpdate(String userId, UserCfgItem userCfgItem) {
    }


    /**
     * Does nothing for a null or empty list and skips devices with empty ids; a repeated id
     * overwrites the earlier entry.
     */
    public void refreshDeviceConfig(List<Device> deviceList){
        if (deviceList != null && deviceList.size() > 0) {
            for (Device device : deviceList) {
                String deviceId = device.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    DeviceInfo deviceInfo = hmViewerDevice.getDeviceInfo(deviceId);
                    deviceInfoMap.put(deviceId,deviceInfo);
                }
            }
        }
    }

    @Override
    public void onDeviceStateChange(String deviceId, String virtualId, DevicePresenceState devicePresenceState) {
        // Keyed by virtualId rather than deviceId, so lookups in deviceStateMap must use the
        // virtual id; the map is updated before the broadcast so receivers read the new state.
        deviceStateMap.put(virtualId,devicePresenceState);
        context.sendBroadcast(new Intent("update_device_list"));
        Log.d(TAG, "onDeviceStateChange: devicePresenceState.intValue()=="+devicePresenceState.intValue()
                +"devicePresenceState.name() == "+devicePresenceState.name());
    }


    @Override
    public void onDeviceConfigUpdate(String deviceId, DeviceCfgItem deviceCfgItem) {
        Log.i(TAG, "onDeviceConfigUpdate deviceId:"+deviceId+",deviceCfgItem:"+deviceCfgItem);
        // Only a DEVINF change refreshes the cached DeviceInfo; any other item is just logged.
        switch (deviceCfgItem) {
            case DEVINF:
                DeviceInfo deviceInfo = hmViewerDevice.getDeviceInfo(deviceId);
                deviceInfoMap.put(deviceId,deviceInfo);
                break;
            default:
                break;
        }
    }
}
