package com.ixvevan.client.bean;

import com.ixvevan.client.constant.DACSwitchStatus;

/**
 * Identity, platform and settings of one device. Only openFlag has a non-zero default.
 */
public class DeviceInfo {
    /*
    VendorNo of product's owner.
     */
    private String companyId;
    /*
    Product Series*/
    private String productId;
    /*
    Package name of the product
     */
    private String appId;
    /*
    Certificate or license key
     */
    private String licence;
    /*
    zoneID//allow blank
     */
    private String groupId;
    /*
    Device identifier
     */
    private String deviceId;
    /*
    Device name
     */
    private String deviceName;
    /*
    Operating system version number
     */
    private String osVersion;
    /*
    SDK version number
    Android:"SDK_V.Y.Z_date_V"
    Windows:"WinSDK_V.Y.Z_date_V"
     */
    private String appVersion;
    /*
    operating system type，The windows device fills in 1，ANDROID devices fill in 2，The iphone/ipad equipment fills in 3
    ,The H.264 / Embedded Universal Equipment fill in 4.
     */
    private int osType;
    /*
    For language version
    0：Simplified Chinese
    1：Traditional Chinese
    2：English
    3：Japanese
    4：Korean
     */
    private int language;
    /*
    Device working mode
    0 Default (dual mode)
    1 Hotspot mode
    2：Connected to router (Not associated)
    3 Router mode(Associated)
     */
    private int devWorkMode;
    /*
    Power mode
    1 Low power
    2 Medium power
    3 High power
     */
    private int powerLevel;
    /*
    1 Energy-saving mode
    0 No energy-saving mode
     */
    private boolean isSaveEnergy;
    /*
        Energy saving level
        1 Low level energy conservation
        2 Middle level energy conservation
        3 High-level energy efficiency
     */
    private int energySavingLevel;
    /*
        0 off
        1 Auto
        2 Open
     */
    private int ledOpenFlag;
    /*
       Equipment Volume [0, 100]
     */
    private int volume;
    /*
    Battery / power supply
     */
    private boolean isPowerSupply;
    /*
    0 No SD card detection switch
    1 Detection SD card switch
    */
    private boolean SDCardFlag;
    /*
        zero - no record
        one - start regular recording
     */
    private int openFlag = DACSwitchStatus.OPEN.intValue();
    /*
       one - buzzerOn
       zero - buzzerOff
    */
    private int buzzerFlag;
    /*
       0 Not open
       1 Open
     */
    private int cloudOpenFlag;
    /**
     * Int switches with no documented codes. Like the other flags, they start at 0.
     */
    private int pushOpenFlag;
    private int SMSOpenFlag;
    /*
        Push interval
     */
    private int pushInterval;
    /*
    Cycle Duration
     */
    private int rsvDays;

    /*
    Loop type
    0: Loop 1: Day loop
     */
    private int recordMode;
    /*
    Antenna switch
     */
    private boolean antennaFlag;
    /*
    Setting way
    1：Soft AP
    2：Smart Link
    3：Air Kiss
    4：Linksys（迈乐）
    5：OBD
     */
    private int setWifiMode;
    /*
    Recycle recording switch
     */
    private boolean autodelFlag;

    /*
     * Switch only;
     * 0: mute;
     * 1: sound
     *
     *  */
    private boolean audioOpenFlag;
    /*
    Strobe switch
    0: Off
    1: Flashing
    2: Always bright
     */
    private int lightingAlarmFlag;
    /*
     *  Prior to the flow type
     *  1：Video priority
     *  2：Audio priority
     * */
    private int priorStreamer;

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public int getSetWifiMode() {
        return setWifiMode;
    }

    /**
     * The doubled "Set" is there because the field itself is named setWifiMode.
     */
    public void setSetWifiMode(int setWifiMode) {
        this.setWifiMode = setWifiMode;
    }

    public int getRecordMode() {
        return recordMode;
    }

    public void setRecordMode(int recordMode) {
        this.recordMode = recordMode;
    }

    public int getRsvDays() {
        return rsvDays;
    }

    public void setRsvDays(int rsvDays) {
        this.rsvDays = rsvDays;
    }

    /**
     * true is the recycle recording switch on. Old recordings are then overwritten in the loop set
     * by recordMode.
     */
    public boolean isAutodelFlag() {
        return autodelFlag;
    }

    public void setAutodelFlag(boolean autodelFlag) {
        this.autodelFlag = autodelFlag;
    }

    public boolean isAntennaFlag() {
        return antennaFlag;
    }

    public void setAntennaFlag(boolean antennaFlag) {
        this.antennaFlag = antennaFlag;
    }

    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public int getBuzzerFlag() {
        return buzzerFlag;
    }

    public void setBuzzerFlag(int buzzerFlag) {
        this.buzzerFlag = buzzerFlag;
    }

    public int getCloudOpenFlag() {
        return cloudOpenFlag;
    }

    public void setCloudOpenFlag(int cloudOpenFlag) {
        this.cloudOpenFlag = cloudOpenFlag;
    }

    public int getPushOpenFlag() {
        return pushOpenFlag;
    }

    public void setPushOpenFlag(int pushOpenFlag) {
        this.pushOpenFlag = pushOpenFlag;
    }

    public int getSMSOpenFlag() {
        return SMSOpenFlag;
    }

    public void setSMSOpenFlag(int SMSOpenFlag) {
        this.SMSOpenFlag = SMSOpenFlag;
    }

    public int getPushInterval() {
        return pushInterval;
    }

    public void setPushInterval(int pushInterval) {
        this.pushInterval = pushInterval;
    }

    /**
     * The comment above lists 0 and 1. Here true stands for 1 (sound) and false for 0 (mute).
     */
    public boolean isAudioOpenFlag() {
        return audioOpenFlag;
    }
    public void setAudioOpenFlag(boolean audioOpenFlag) {
        this.audioOpenFlag = audioOpenFlag;
    }

    public int getLightingAlarmFlag() {
        return lightingAlarmFlag;
    }

    public void setLightingAlarmFlag(int lightingAlarmFlag) {
        this.lightingAlarmFlag = lightingAlarmFlag;
    }

    public int getPriorStreamer() {
        return priorStreamer;
    }

    public void setPriorStreamer(int priorStreamer) {
        this.priorStreamer = priorStreamer;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getDevWorkMode() {
        return devWorkMode;
    }

    public void setDevWorkMode(int devWorkMode) {
        this.devWorkMode = devWorkMode;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public int getEnergySavingLevel() {
        return energySavingLevel;
    }

    public void setEnergySavingLevel(int energySavingLevel) {
        this.energySavingLevel = energySavingLevel;
    }

    public int getLedOpenFlag() {
        return ledOpenFlag;
    }

    public void setLedOpenFlag(int ledOpenFlag) {
        this.ledOpenFlag = ledOpenFlag;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Stored as given. The [0, 100] range in the field comment is not checked here.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * The field is isSaveEnergy, but these accessors expose a property named saveEnergy. Mappers
     * that read fields and mappers that read accessors therefore see different names. true stands
     * for 1, energy-saving mode.
     */
    public boolean isSaveEnergy() {
        return isSaveEnergy;
    }

    public void setSaveEnergy(boolean saveEnergy) {
        isSaveEnergy = saveEnergy;
    }

    /**
     * Same naming split as isSaveEnergy. The field is isPowerSupply and the accessor property is
     * powerSupply.
     */
    public boolean isPowerSupply() {
        return isPowerSupply;
    }

    public void setPowerSupply(boolean powerSupply) {
        isPowerSupply = powerSupply;
    }

    /**
     * true stands for 1 in the field comment, detection switch on.
     */
    public boolean isSDCardFlag() {
        return SDCardFlag;
    }

    public void setSDCardFlag(boolean SDCardFlag) {
        this.SDCardFlag = SDCardFlag;
    }
}
