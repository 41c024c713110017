/*
 * Bridges a native layer and the Java client by declaring a few native entry points for setup,
 * teardown and time conversion, holding one receiver per kind of result, and forwarding results to
 * those receivers. The private on* methods are not called from Java in this class, so they are
 * entered from the native side through JNI or by reflection. Most of them convert raw int codes
 * into enum values such as HmError, VODOption or DeviceCfgItem before delivering. Receivers are
 * registered through package-private setters, and several result kinds have two slots, a callback
 * type and a listener interface. Both slots get the same arguments, and the callback is called
 * first. Event lists are rewritten in place to EventType codes before delivery, and device
 * presence changes are also recorded in a static map that all instances share.
 */
package com.ixvevan.client.business;

import android.util.Log;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.ExtendedProperties;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.bean.NetWorkInfo;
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
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.OSType;
import com.ixvevan.client.constant.ServerStatus;
import com.ixvevan.client.constant.UpdateMode;
import com.ixvevan.client.constant.UpdateStatus;
import com.ixvevan.client.constant.UserCfgItem;
import com.ixvevan.client.constant.VODOption;
import com.ixvevan.client.internal.HmLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every receiver field starts as null, and every on* method checks its slot first, so a result
 * that arrives before a setter has run is dropped rather than queued.
 */
public class NativeInternal {

    /**
     * getSimpleName yields "NativeInternal"; only onDeviceStateChange logs with this tag.
     */
    private String logTag = NativeInternal.class.getSimpleName();

    /**
     * init and destroy are implemented natively, and the int each returns is not read or
     * interpreted anywhere in this class.
     */
    public native int init();
    public native int destroy();
    /**
     * Each of these time helpers runs in native code; parseTime returns void, so anything it
     * produces can only come back through the TimeBean argument passed in.
     */
    public native long dateToStamp(String sTime);
    public native String stampToDate(long lTime);
    public native void parseTime(String sDate, TimeBean timeBean);

    /**
     * Callback slots, one per result kind; each holds at most one receiver, so a later setter call
     * silently replaces the earlier receiver.
     */
    private UserCallback userCallback;
    private GetSMSNumCallback smsNumCallback;
    private AddDeviceCallback addDeviceCallback;
    private UserCfgUpdateCallback userCfgUpdateCallback;
    private QRDeviceCallback qrDeviceCallback;
    private AppVersionCallback appVersionCallback;
    private DeviceVersionCallback deviceVersionCallback;
    private SystemAnnounceCallback systemAnnounceCallback;
    private UpdateCallback updateCallback;
    private CanUpdateToHmDevCallback canUpdateToHmDevCallback;
    private CreateRoleCallback createRoleCallback;
    private CommonRequestCallback commonRequestCallback;
    private GroupStateChangeCallback groupStateChangeCallback;
    private DeviceConfigUpdateCallback deviceConfigUpdateCallback;
    private CacheCallback cacheCallback;
    private GetImageCallback getImageCallback;
    private GetCloudImageCallback getCloudImageCallback;
    private MediaStreamStateCallback mediaStreamStateCallback;
    private CloudEventCallback cloudEventCallback;
    private LocalEventCallback localEventCallback;
    private RecordMediaCallback recordMediaCallback;
    private CloudMediaCallback cloudMediaCallback;
    private DownloadMediaCallback downloadMediaCallback;
    private CustomDataRecvCallback customDataRecvCallback;
    private GetTimeZoneCallback getTimeZoneCallback;
    private GetSDCardInfoCallback getSDCardInfoCallback;
    private GetNetworkInfoCallback getNetworkInfoCallback;
    private GetWifiListCallback getWifiListCallback;
    private DacStatusCallback dacStatusCallback;
    private GetNetworkInfoCallbackEx getNetworkInfoCallbackEx;
    private SwitchSceneCallback switchSceneCallback;
    private LanSearchCallback lanSearchCallback;
    private DeviceStateListener deviceStateListener;
    private SelfAuthStateListener selfAuthStateListener;
    private CreateNewGroupCallback createNewGroupCallback;

    /**
     * Listener counterpart of GetImageCallback, registered in a separate slot so onGetImage can
     * feed two receivers with the same request id and bytes.
     */
    public interface GetImageListener {
        void onGetImage(int requestId, byte[] bitmapData, HmError errorCode);
    }

    public interface GetCloudImageListener {
        void onGetCloudImage(int requestId, String jpgPath, HmError errorCode);
    }

    /**
     * This interface and the listener interfaces below it are package-private, so only types in
     * com.ixvevan.client.business can implement them.
     */
    interface CommonRequestListener {
        void onCommonRequestResult(int requestId, HmError errorCode);
    }

    interface DeviceStateChangeListener {
        void onDeviceStateChange(String targetId, String deviceId, DevicePresenceState deviceState);
    }

    interface LocalEventListener {
        void onGetLocalEventCalendar(int requestId, List<CalendarInfo> calList, HmError errorCode);
        void onGetLocalEventList(int requestId, List<Event> eventList, HmError errorCode);
        void onNewLocalEventNotify(String targetId, int eventType, String eventTime);
    }

    interface CloudEventListener {
        void onGetCloudEventCalendar(int requestId, List<CalendarInfo> calList, HmError errorCode);
        void onGetCloudEventList(int requestId, List<Event> eventList, HmError errorCode);
        void onNewCloudEventNotify(String targetId, int eventType, String eventTime);
    }

    interface RecordMediaListener {
        void onRecordCalendar(int requestId, List<CalendarInfo> calList, HmError errorCode);
        void onRecordSliceList(int requestId, List<MediaSlice> sliceList, HmError errorCode);
    }

    interface CloudMediaListener {
        void onCloudCalendar(int requestId, List<CalendarInfo> calList, HmError errorCode);
        void onCloudSliceList(int requestId, List<MediaSlice> sliceList, HmError errorCode);
    }

    /**
     * Second-receiver slots; a result kind that has a listener is delivered here after its
     * callback slot, if both are set.
     */
    private GetImageListener getImageListener;
    private  GetCloudImageListener getCloudImageListener;
    private CommonRequestListener commonRequestListener;
    private DeviceStateChangeListener deviceStateChangeListener;
    private LocalEventListener localEventListener;
    private CloudEventListener cloudEventListener;
    private RecordMediaListener recordMediaListener;
    private CloudMediaListener cloudMediaListener;


    /**
     * The listener setters store the reference as given with no null check, so passing null stops
     * delivery to that slot.
     */
    void setCommonRequestListener(CommonRequestListener callback) {
        commonRequestListener = callback;
    }

    void setDeviceStateChangeListener(DeviceStateChangeListener callback) {
        deviceStateChangeListener = callback;
    }

    void setLocalEventListener(LocalEventListener callback) {
        localEventListener = callback;
    }

    void setCloudEventListener(CloudEventListener callback) {
        cloudEventListener = callback;
    }

    void setRecordMediaListener(RecordMediaListener callback) {
        recordMediaListener = callback;
    }

    void setCloudMediaListener(CloudMediaListener callback) {
        cloudMediaListener = callback;
    }

    void setGetImageListener(GetImageListener callback) {
        getImageListener = callback;
    }

    void setGetCloudImageListener(GetCloudImageListener callback) {
        getCloudImageListener = callback;
    }





    /**
     * The callback setters follow the same rule: they store the reference without checking it, and
     * null unregisters that slot.
     */
    void setCommonRequestCallback(CommonRequestCallback callback) {
        commonRequestCallback = callback;
    }

    void setGroupStateChangeCallback(GroupStateChangeCallback callback) {
        groupStateChangeCallback = callback;
    }

    void setDeviceConfigUpdateCallback(DeviceConfigUpdateCallback callback) {
        deviceConfigUpdateCallback = callback;
    }

    void setCacheCallback(CacheCallback callback) {
        cacheCallback = callback;
    }

    void setGetImageCallback(GetImageCallback callback) {
        getImageCallback = callback;
    }

    void setGetCloudImageCallback(GetCloudImageCallback callback) {
        getCloudImageCallback = callback;
    }

    void setMediaStreamStateCallback(MediaStreamStateCallback callback) {
        mediaStreamStateCallback = callback;
    }

    void setCloudEventCallback(CloudEventCallback callback) {
        cloudEventCallback = callback;
    }

    void setLocalEventCallback(LocalEventCallback callback) {
        localEventCallback = callback;
    }

    void setRecordMediaCallback(RecordMediaCallback callback) {
        recordMediaCallback = callback;
    }

    void setCloudMediaCallback(CloudMediaCallback callback) {
        cloudMediaCallback = callback;
    }

    void setDownloadMediaCallback(DownloadMediaCallback callback) {
        downloadMediaCallback = callback;
    }

    void setCustomDataRecvCallback(CustomDataRecvCallback callback) {
        customDataRecvCallback = callback;
    }

    void setGetTimeZoneCallback(GetTimeZoneCallback callback) {
        getTimeZoneCallback = callback;
    }

    void setGetSDCardInfoCallback(GetSDCardInfoCallback callback) {
        getSDCardInfoCallback = callback;
    }

    void setGetNetworkInfoCallback(GetNetworkInfoCallback callback) {
        getNetworkInfoCallback = callback;
    }

    void setGetWifiListCallback(GetWifiListCallback callback) {
        getWifiListCallback = callback;
    }

    void setDacStatusCallback(DacStatusCallback callback) {
        dacStatusCallback = callback;
    }

    void setGetNetworkInfoCallbackEx(GetNetworkInfoCallbackEx callback) {
        getNetworkInfoCallbackEx = callback;
    }

    void setSwitchSceneCallback(SwitchSceneCallback callback) {
        switchSceneCallback = callback;
    }

    void setCreateNewGroupCallback(CreateNewGroupCallback callback) {
        createNewGroupCallback = callback;
    }

    void setDeviceStateListener(DeviceStateListener callback) {
        deviceStateListener = callback;
    }

    void setSelfAuthStateListener(SelfAuthStateListener callback) {
        selfAuthStateListener = callback;
    }

    void setLanSearchCallback(LanSearchCallback callback) {
        lanSearchCallback = callback;
    }



    /**
     * Account, device and version setters; setGetSMSNumCallback fills the field named
     * smsNumCallback, which onGetSmsNum reads.
     */
    void setUserCallback(UserCallback callback) {
        userCallback = callback;
    }

    void setGetSMSNumCallback(GetSMSNumCallback callback) {
        smsNumCallback = callback;
    }

    void setAddDeviceCallback(AddDeviceCallback callback) {
        addDeviceCallback = callback;
    }

    void setUserCfgUpdateCallback(UserCfgUpdateCallback callback) {
        userCfgUpdateCallback = callback;
    }

    void setQRDeviceCallback(QRDeviceCallback callback) {
        qrDeviceCallback = callback;
    }

    void setAppVersionCallback(AppVersionCallback callback) {
        appVersionCallback = callback;
    }

    void setDeviceVersionCallback(DeviceVersionCallback callback) {
        deviceVersionCallback = callback;
    }

    void setSystemAnnounceCallback(SystemAnnounceCallback callback) {
        systemAnnounceCallback = callback;
    }

    void setUpdateCallback(UpdateCallback callback) {
        updateCallback = callback;
    }

    void setCanUpdateToHmDevCallback(CanUpdateToHmDevCallback callback) {
        canUpdateToHmDevCallback = callback;
    }

    void setCreateRoleCallback(CreateRoleCallback callback) {
        createRoleCallback = callback;
    }

    /**
     * HmError.valueOfInt runs separately for each receiver. If the callback throws, the listener
     * call below is never reached, because nothing catches the exception here.
     */
    private void onCommonRequestResult(int requestId, int errorCode) {
        if (commonRequestCallback != null) {
            commonRequestCallback.onCommonRequestResult(requestId, HmError.valueOfInt(errorCode));
        }

        if (commonRequestListener != null) {
            commonRequestListener.onCommonRequestResult(requestId, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * Carries no arguments, so the receiver only learns that some group state changed and must
     * query for details itself.
     */
    private void onGroupStateChange() {
        if (groupStateChangeCallback == null) {
            return;
        }

        groupStateChangeCallback.onGroupStateChange();
    }

    /**
     * The raw config item int is mapped with DeviceCfgItem.valueOfInt before delivery; deviceId
     * passes through unchanged.
     */
    private void onDeviceConfigUpdate(String deviceId, int deviceCfgItem) {
        if (deviceConfigUpdateCallback == null) {
            return;
        }

        deviceConfigUpdateCallback.onDeviceConfigUpdate(deviceId, DeviceCfgItem.valueOfInt(deviceCfgItem));
    }

    /**
     * cacheCallback serves both this size report and onClearDiskCache; sizeInMB is passed on as
     * received, without unit conversion.
     */
    private void onGetDiskCacheSize(int requestId, int sizeInMB) {
        if (cacheCallback == null) {
            return;
        }

        cacheCallback.onGetDiskCacheSize(requestId, sizeInMB);
    }

    private void onClearDiskCache(int requestId, int errorCode) {
        if (cacheCallback == null) {
            return;
        }

        cacheCallback.onClearDiskCache(requestId, HmError.valueOfInt(errorCode));
    }

    /**
     * subOption becomes a VODOption and errorCode an HmError; channelId passes through as a raw
     * int.
     */
    private void onMediaStreamState(String deviceId, int channelId, int subOption, int errorCode) {
        if (mediaStreamStateCallback == null) {
            return;
        }

        mediaStreamStateCallback.onMediaStreamState(deviceId, channelId, VODOption.valueOfInt(subOption), HmError.valueOfInt(errorCode));
    }

    /**
     * The same byte array object goes to both receivers, so if the first one modifies it, the
     * second one sees the modified data.
     */
    private void onGetImage(int requestId, byte[] bitmapData, int errorCode) {
        if (getImageCallback != null) {
            getImageCallback.onGetImage(requestId, bitmapData, HmError.valueOfInt(errorCode));
        }

        if (getImageListener != null) {
            getImageListener.onGetImage(requestId, bitmapData, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * jpgPath is forwarded as a plain string; this method does not check whether it is null or
     * whether the file exists.
     */
    private void onGetCloudImage(int requestId, String jpgPath, int errorCode) {
        if (getCloudImageCallback != null) {
            getCloudImageCallback.onGetCloudImage(requestId, jpgPath, HmError.valueOfInt(errorCode));
        }

        if (getCloudImageListener != null) {
            getCloudImageListener.onGetCloudImage(requestId, jpgPath, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * The same calList object goes to both receivers, the CloudEventCallback and the
     * CloudEventListener.
     */
    private void onGetCloudEventCalendar(int requestId, ArrayList<CalendarInfo> calList, int errorCode) {
        // errorCode is converted afresh for each receiver, in the same order as the other
        // dual-slot methods: callback, then listener.
        if (cloudEventCallback != null) {
            cloudEventCallback.onGetCloudEventCalendar(requestId, calList, HmError.valueOfInt(errorCode));
        }

        if (cloudEventListener != null) {
            cloudEventListener.onGetCloudEventCalendar(requestId, calList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * eventList must be non-null, because the for-each loop dereferences it. For events with raw
     * type 1 or 2, getExtendedProperties() must also return non-null. Example: raw type 1 whose
     * DAC type equals DACDevice.PIR.intValue() becomes EventType.HUMAN_ALARM.intValue().
     */
    private void onGetCloudEventList(int requestId, ArrayList<Event> eventList, int errorCode) {
        // Translate the raw event type (and its DAC / presence detail) into an EventType value
        for (Event event : eventList) {
            // The raw type is read before setEventType overwrites it, so each event is translated
            // exactly once during this call.
            int eventFilterItem = event.getEventType();
            ExtendedProperties extendedProperties = event.getExtendedProperties();
            int modEventFilterItem;
            // Raw type 1 is resolved by comparing the DAC type against each DACDevice value in
            // turn; a DAC type that matches none of the eight becomes EventType.ALL.
            if (eventFilterItem == 1) {
                int DACType = extendedProperties.getDACType();
                if (DACType == DACDevice.MOTION.intValue()) {
                    modEventFilterItem = EventType.MOTION.intValue();
                } else if (DACType == DACDevice.DOOR_SWITCH.intValue()) {
                    modEventFilterItem = EventType.DOOR_ALARM.intValue();
                } else if (DACType == DACDevice.PIR.intValue()) {
                    modEventFilterItem = EventType.HUMAN_ALARM.intValue();
                } else if (DACType == DACDevice.SMOKE_TRANSDUCER.intValue()) {
                    modEventFilterItem = EventType.SMOKE_ALARM.intValue();
                } else if (DACType == DACDevice.GAS_SENSOR.intValue()) {
                    modEventFilterItem = EventType.GAS_ALARM.intValue();
                } else if (DACType == DACDevice.HUMAN_DETECT.intValue()) {
                    modEventFilterItem = EventType.HUMAN_DETECT.intValue();
                } else if (DACType == DACDevice.DOORBELL.intValue()) {
                    modEventFilterItem = EventType.DOORBELL.intValue();
                } else if (DACType == DACDevice.INNER_DOORBELL.intValue()) {
                    modEventFilterItem = EventType.INNER_DOORBELL.intValue();
                } else {
                    modEventFilterItem = EventType.ALL.intValue();
                }
            } else if (eventFilterItem == 2) {
                // Raw type 2 uses the presence type instead. Example: a presence type equal to
                // DevicePresenceState.OFFLINE.intValue() becomes
                // EventType.DEVICE_OFFLINE.intValue(), and any other presence value becomes ALL.
                int presenceType = extendedProperties.getPresenceType();
                if (presenceType == DevicePresenceState.ONLINE.intValue()) {
                    modEventFilterItem = EventType.DEVICE_ONLINE.intValue();
                } else if (presenceType == DevicePresenceState.OFFLINE.intValue()) {
                    modEventFilterItem = EventType.DEVICE_OFFLINE.intValue();
                } else {
                    modEventFilterItem = EventType.ALL.intValue();
                }
            } else {
                // Any raw type other than 1 or 2, including 0 or negative values, collapses to
                // EventType.ALL.
                modEventFilterItem = EventType.ALL.intValue();
            }

            // The Event is modified in place, so the original raw type is lost, and both receivers
            // get the same already-translated objects.
            event.setEventType(modEventFilterItem);
        }

        // Delivery happens only after the whole list is rewritten, so receivers never see a mix of
        // raw and translated types.
        if (cloudEventCallback != null) {
            cloudEventCallback.onGetCloudEventList(requestId, eventList, HmError.valueOfInt(errorCode));
        }

        if (cloudEventListener != null) {
            cloudEventListener.onGetCloudEventList(requestId, eventList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * Unlike the list results, the single-event eventType is forwarded raw, without the EventType
     * translation.
     */
    private void onNewCloudEventNotify(String targetId, int eventType, String eventTime) {
        if (cloudEventCallback != null) {
            cloudEventCallback.onNewCloudEventNotify(targetId, eventType, eventTime);
        }

        if (cloudEventListener != null) {
            cloudEventListener.onNewCloudEventNotify(targetId, eventType, eventTime);
        }
    }

    /**
     * The calendar list is passed to both receivers as the same ArrayList object, with no
     * translation step.
     */
    private void onGetLocalEventCalendar(int requestId, ArrayList<CalendarInfo> calList, int errorCode) {
        if (localEventCallback != null) {
            localEventCallback.onGetLocalEventCalendar(requestId, calList, HmError.valueOfInt(errorCode));
        }

        if (localEventListener != null) {
            localEventListener.onGetLocalEventCalendar(requestId, calList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * This method applies the same raw-type-to-EventType mapping as onGetCloudEventList, with the
     * same non-null preconditions; a change to the mapping must be made in both copies to keep
     * local and cloud events consistent.
     */
    private void onGetLocalEventList(int requestId, ArrayList<Event> eventList, int errorCode) {
        // Translate the raw event type (and its DAC / presence detail) into an EventType value
        for (Event event : eventList) {
            int eventFilterItem = event.getEventType();
            ExtendedProperties extendedProperties = event.getExtendedProperties();
            int modEventFilterItem;
            if (eventFilterItem == 1) {
                int DACType = extendedProperties.getDACType();
                if (DACType == DACDevice.MOTION.intValue()) {
                    modEventFilterItem = EventType.MOTION.intValue();
                } else if (DACType == DACDevice.DOOR_SWITCH.intValue()) {
                    modEventFilterItem = EventType.DOOR_ALARM.intValue();
                } else if (DACType == DACDevice.PIR.intValue()) {
                    modEventFilterItem = EventType.HUMAN_ALARM.intValue();
                } else if (DACType == DACDevice.SMOKE_TRANSDUCER.intValue()) {
                    modEventFilterItem = EventType.SMOKE_ALARM.intValue();
                } else if (DACType == DACDevice.GAS_SENSOR.intValue()) {
                    modEventFilterItem = EventType.GAS_ALARM.intValue();
                } else if (DACType == DACDevice.HUMAN_DETECT.intValue()) {
                    modEventFilterItem = EventType.HUMAN_DETECT.intValue();
                } else if (DACType == DACDevice.DOORBELL.intValue()) {
                    modEventFilterItem = EventType.DOORBELL.intValue();
                } else if (DACType == DACDevice.INNER_DOORBELL.intValue()) {
                    modEventFilterItem = EventType.INNER_DOORBELL.intValue();
                } else {
                    modEventFilterItem = EventType.ALL.intValue();
                }
            } else if (eventFilterItem == 2) {
                int presenceType = extendedProperties.getPresenceType();
                if (presenceType == DevicePresenceState.ONLINE.intValue()) {
                    modEventFilterItem = EventType.DEVICE_ONLINE.intValue();
                } else if (presenceType == DevicePresenceState.OFFLINE.intValue()) {
                    modEventFilterItem = EventType.DEVICE_OFFLINE.intValue();
                } else {
                    modEventFilterItem = EventType.ALL.intValue();
                }
            } else {
                modEventFilterItem = EventType.ALL.intValue();
            }

            // In-place overwrite, as in the cloud path; local receivers get the translated Event
            // objects.
            event.setEventType(modEventFilterItem);
        }

        if (localEventCallback != null) {
            localEventCallback.onGetLocalEventList(requestId, eventList, HmError.valueOfInt(errorCode));
        }

        if (localEventListener != null) {
            localEventListener.onGetLocalEventList(requestId, eventList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * eventType is forwarded raw here as well, not mapped through EventType.
     */
    private void onNewLocalEventNotify(String targetId, int eventType, String eventTime) {
        if (localEventCallback != null) {
            localEventCallback.onNewLocalEventNotify(targetId, eventType, eventTime);
        }

        if (localEventListener != null) {
            localEventListener.onNewLocalEventNotify(targetId, eventType, eventTime);
        }
    }

    /**
     * Recorded-media calendar results go to recordMediaCallback first, then to
     * recordMediaListener.
     */
    private void onRecordCalendar(int requestId, ArrayList<CalendarInfo> calList, int errorCode) {
        if (recordMediaCallback != null) {
            recordMediaCallback.onRecordCalendar(requestId, calList, HmError.valueOfInt(errorCode));
        }

        if (recordMediaListener != null) {
            recordMediaListener.onRecordCalendar(requestId, calList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * The same slice list object is shared by both receivers.
     */
    private void onRecordSliceList(int requestId, ArrayList<MediaSlice> sliceList, int errorCode) {
        if (recordMediaCallback != null) {
            recordMediaCallback.onRecordSliceList(requestId, sliceList, HmError.valueOfInt(errorCode));
        }

        if (recordMediaListener != null) {
            recordMediaListener.onRecordSliceList(requestId, sliceList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * Cloud-media calendar results use the cloudMedia slots, which are separate from the
     * cloudEvent slots.
     */
    private void onCloudCalendar(int requestId, ArrayList<CalendarInfo> calList, int errorCode) {
        if (cloudMediaCallback != null) {
            cloudMediaCallback.onCloudCalendar(requestId, calList, HmError.valueOfInt(errorCode));
        }

        if (cloudMediaListener != null) {
            cloudMediaListener.onCloudCalendar(requestId, calList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * The same slice list object is shared by both cloud-media receivers.
     */
    private void onCloudSliceList(int requestId, ArrayList<MediaSlice> sliceList, int errorCode) {
        if (cloudMediaCallback != null) {
            cloudMediaCallback.onCloudSliceList(requestId, sliceList, HmError.valueOfInt(errorCode));
        }

        if (cloudMediaListener != null) {
            cloudMediaListener.onCloudSliceList(requestId, sliceList, HmError.valueOfInt(errorCode));
        }
    }

    /**
     * Unlike most results, errorCode reaches the receiver as a raw int, not an HmError, and
     * progress is identified by a long sessionId rather than a request id.
     */
    private void onVideoDownloadProgress(long sessionId, int percentValue , int errorCode) {
        if (downloadMediaCallback == null) {
            return;
        }

        downloadMediaCallback.onVideoDownloadProgress(sessionId, percentValue, errorCode);
    }

    /**
     * The buffer is handed over as received, with no copy, length check or decoding in this
     * method.
     */
    private void onRecvCustomData(String targetId, byte[] buffer) {
        if (customDataRecvCallback == null) {
            return;
        }

        customDataRecvCallback.onReceiveCustomData(targetId, buffer);
    }

    /**
     * timeZoneValue and hasDst are forwarded as raw ints; only errorCode is converted.
     */
    private void onGetTimeZone(int requestId, String timeZoneTitle, int timeZoneValue, int hasDst, int errorCode) {
        if (getTimeZoneCallback == null) {
            return;
        }

        getTimeZoneCallback.onGetTimeZone(requestId, timeZoneTitle, timeZoneValue, hasDst, HmError.valueOfInt(errorCode));
    }

    /**
     * capacity and freespace pass through as ints, with no unit conversion here.
     */
    private void onGetSDCardInfo(int requestId, int capacity, int freespace, int errorCode) {
        if (getSDCardInfoCallback == null) {
            return;
        }

        getSDCardInfoCallback.onGetSDCardInfo(requestId, capacity, freespace, HmError.valueOfInt(errorCode));
    }

    /**
     * All address fields pass through as strings and networkType as a raw int; only errorCode is
     * converted.
     */
    private void onGetNetworkInfo(int requestId, int networkType, String ipAddress, int port, String subnetMask, String gateway, int errorCode) {
        if (getNetworkInfoCallback == null) {
            return;
        }

        getNetworkInfoCallback.onGetNetworkInfo(requestId, networkType, ipAddress, port, subnetMask, gateway, HmError.valueOfInt(errorCode));
    }

    /**
     * The SSID list is forwarded as the same ArrayList object.
     */
    private void onGetWifiList(int requestId, ArrayList<String> wiFiSsidList, int errorCode) {
        if (getWifiListCallback == null) {
            return;
        }

        getWifiListCallback.onGetWifiList(requestId, wiFiSsidList, HmError.valueOfInt(errorCode));
    }

    /**
     * Uses the same DacStatus list type as onSwitchSceneStatus but a separate callback slot, so
     * the two results cannot be confused.
     */
    private void onGetDacStatus(int requestId, ArrayList<DacStatus> dacStatusList, int errorCode) {
        if (dacStatusCallback == null) {
            return;
        }

        dacStatusCallback.onGetDacStatus(requestId, dacStatusList, HmError.valueOfInt(errorCode));
    }

    /**
     * Extended network info arrives as a list of NetWorkInfo objects rather than as the separate
     * fields of onGetNetworkInfo.
     */
    private void onGetNetworkInfoEx(int requestId, ArrayList<NetWorkInfo> networkInfoList, int errorCode) {
        if (getNetworkInfoCallbackEx == null) {
            return;
        }

        getNetworkInfoCallbackEx.onGetNetworkInfoEx(requestId, networkInfoList, HmError.valueOfInt(errorCode));
    }

    /**
     * Scene-switch results carry DacStatus entries and go only to switchSceneCallback.
     */
    private void onSwitchSceneStatus(int requestId, ArrayList<DacStatus> dacStatusList, int errorCode) {
        if (switchSceneCallback == null) {
            return;
        }

        switchSceneCallback.onSwitchSceneStatus(requestId, dacStatusList, HmError.valueOfInt(errorCode));
    }

    /**
     * A LAN search result has no request id or error code; the osType int is mapped through
     * OSType.valueOfInt.
     */
    private void onLanSearchResult(String deviceId, String deviceGUID, String ipAddress, String macAddress, int osType) {
        if (lanSearchCallback == null) {
            return;
        }

        lanSearchCallback.onLanSearchDevice(deviceId, deviceGUID, ipAddress, macAddress, OSType.valueOfInt(osType));
    }

    /**
     * Static, so every instance reads and writes one map, keyed by deviceId with the raw int
     * presence state as the value; a repeated deviceId overwrites its earlier state.
     */
    static Map<String, Integer> deviceStates;

    /**
     * Each construction replaces the shared static map, so any states recorded through an earlier
     * instance are discarded.
     */
    NativeInternal() {
        deviceStates = new HashMap<>();
    }

    /**
     * Logs the map before and after recording the new state, records it, then notifies the
     * receivers with a DevicePresenceState.
     */
    private void onDeviceStateChange(String targetId, String deviceId, int deviceState) {
        HmLog.e(logTag, "onDeviceStateChange: deviceId:" + deviceId + ",deviceState:" + deviceState);

        // This dump shows the states as they were before the update, written through HmLog.
        for (Map.Entry<String, Integer> entry : deviceStates.entrySet()) {
            HmLog.e(logTag, "deviceId = " + entry.getKey() + ", deviceState = " + entry.getValue());
        }
        // Last write wins. Example: a map holding device "A" with 0, then a call for "A" with 1,
        // leaves "A" mapped to 1 and other devices unchanged. A null deviceId is accepted as a
        // HashMap key.
        deviceStates.put(deviceId, deviceState);

        // This second dump is written with android.util.Log directly rather than HmLog and shows
        // the map after the update.
        Log.e(logTag, "onDeviceStateChange: --------------------");
        for (Map.Entry<String, Integer> entry : deviceStates.entrySet()) {
            Log.e(logTag, "deviceId = " + entry.getKey() + ", deviceState = " + entry.getValue());
        }

        // The map is updated before either receiver is called, so a receiver that reads
        // deviceStates already sees the new value.
        if(deviceStateListener != null){
            deviceStateListener.onDeviceStateChange(targetId, deviceId, DevicePresenceState.valueOfInt(deviceState));
        }

        if (deviceStateChangeListener != null) {
            deviceStateChangeListener.onDeviceStateChange(targetId, deviceId, DevicePresenceState.valueOfInt(deviceState));
        }
    }

    /**
     * selfAuthState is mapped through ServerStatus.valueOfInt, not DevicePresenceState.
     */
    private void onSelfAuthStateChange(int selfAuthState, int errorCode) {
        if (selfAuthStateListener == null) {
            return;
        }

        selfAuthStateListener.onSelfAuthStateChange(ServerStatus.valueOfInt(selfAuthState), HmError.valueOfInt(errorCode));
    }

    /**
     * groupId and groupName are forwarded as the native side supplied them.
     */
    private void onCreateNewGroup(int requestId, String groupId, String groupName, int errorCode) {
        if (createNewGroupCallback == null) {
            return;
        }

        createNewGroupCallback.onCreateNewGroup(requestId, groupId, groupName, HmError.valueOfInt(errorCode));
    }

    /**
     * smsNum passes through as an int; only errorCode is converted.
     */
    private void onGetSmsNum(int requestId, int smsNum, int errorCode) {
        if (smsNumCallback == null) {
            return;
        }

        smsNumCallback.onGetSmsNum(requestId, smsNum, HmError.valueOfInt(errorCode));
    }

    /**
     * Only this lookup uses userCallback in this class.
     */
    private void onGetUserIdByAccount(int requestId, String userId, int errorCode) {
        if (userCallback == null) {
            return;
        }

        userCallback.onGetUserIdByAccount(requestId, userId, HmError.valueOfInt(errorCode));
    }

    /**
     * The receiver method is named onAddDeviceCallback, unlike the on* naming used elsewhere.
     */
    private void onAddDevice(int requestId, String deviceId, int errorCode) {
        if (addDeviceCallback == null) {
            return;
        }

        addDeviceCallback.onAddDeviceCallback(requestId, deviceId, HmError.valueOfInt(errorCode));
    }

    /**
     * userCfgUpdateCallback serves both this per-user update and onOwnerCfgUpdate, which carries
     * no user id.
     */
    private void onUserCfgUpdate(String userId, int updateType) {
        if (userCfgUpdateCallback == null) {
            return;
        }

        userCfgUpdateCallback.onUserCfgUpdate(userId, UserCfgItem.valueOfInt(updateType));
    }

    /**
     * The same UserCfgItem mapping as onUserCfgUpdate is used, but the receiver is told about the
     * owner's config.
     */
    private void onOwnerCfgUpdate(int updateType) {
        if (userCfgUpdateCallback == null) {
            return;
        }

        userCfgUpdateCallback.onOwnerCfgUpdate(UserCfgItem.valueOfInt(updateType));
    }

    /**
     * Carries neither an error code nor any conversion; groupId is a raw int.
     */
    private void onGetQrDevice(int requestId, String deviceId, String qrCode, int groupId) {
        if (qrDeviceCallback == null) {
            return;
        }

        qrDeviceCallback.onGetQrDevice(requestId, deviceId, qrCode, groupId);
    }

    /**
     * version, url, md5 and fileSize are passed on unchecked; nothing here verifies the md5 or
     * downloads anything.
     */
    private void onAppVersionNotice(String version, String url, String md5, int fileSize) {
        if (appVersionCallback == null)  {
            return;
        }

        appVersionCallback.onAppVersionNotice(version, url, md5, fileSize);
    }

    /**
     * This is the per-device form of the version notice, with a deviceId added in front.
     */
    private void onDeviceVersionNotice(String deviceId, String version, String url, String md5, int fileSize) {
        if (deviceVersionCallback == null) {
            return;
        }

        deviceVersionCallback.onDeviceVersionNotice(deviceId, version, url, md5, fileSize);
    }

    /**
     * The announcement id is forwarded as a raw int.
     */
    private void onSystemAnnounceNotice(String title, String content, int id) {
        if (systemAnnounceCallback == null) {
            return;
        }

        systemAnnounceCallback.onSystemAnnounceNotice(title, content, id);
    }

    /**
     * updateCallback serves this and the next two methods; newVersionLevel is mapped to an
     * UpdateMode.
     */
    private void onCheckVersionNotice(String newVersion, int newVersionLevel,
                                      String downloadUrl, int fileSize, int errorCode) {
        if (updateCallback == null) {
            return;
        }

        updateCallback.onCheckVersionNotice(newVersion, UpdateMode.valueOfInt(newVersionLevel), downloadUrl,
                fileSize, HmError.valueOfInt(errorCode));
    }

    /**
     * Download progress is forwarded as a raw int, and no range check is made here.
     */
    private void onDownloadVersionStatus(String version, int progress, int errorCode) {
        if (updateCallback == null) {
            return;
        }

        updateCallback.onDownloadVersionStatus(version, progress, HmError.valueOfInt(errorCode));
    }

    /**
     * updateStatus becomes an UpdateStatus and errorCode an HmError; progress stays a raw int.
     */
    private void onUpdateVersionStatus(String version, int updateStatus, int progress, int errorCode) {
        if (updateCallback == null) {
            return;
        }

        updateCallback.onUpdateVersionStatus(version, UpdateStatus.valueOfInt(updateStatus), progress,
                HmError.valueOfInt(errorCode));
    }

    /**
     * Only a deviceId is delivered, with no request id or error code.
     */
    private void onGetCanUpdateToHmDevice(String deviceId) {
        if (canUpdateToHmDevCallback == null) {
            return;
        }

        canUpdateToHmDevCallback.onGetCanUpdateToHmDevice(deviceId);
    }

    /**
     * roleId is forwarded with the request id and the converted error code.
     */
    private void onCreateRole(int requestId, String roleId, int errorCode) {
        if (createRoleCallback == null) {
            return;
        }

        createRoleCallback.onCreateRole(requestId, roleId, HmError.valueOfInt(errorCode));
    }

}
