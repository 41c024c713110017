/*
 * A mutable bean with an unchecked getter and setter for every field, so values read back exactly
 * as set. Unset fields read as null, or as 0 for eventType.
 */
package com.ixvevan.client.bean;

/**
 * One local or cloud event. Times are "yyyy-MM-dd HH:mm:ss" strings; eventType holds an
 * EventType value once NativeInternal has translated it.
 */
public class Event {
    private String createTime;
    private String endTime;
    /**
     * A plain int with no range check, so any value set here is kept as it is.
     */
    private int eventType;
    private String cloudEid;
    private String localEid;
    private String deviceId;
    private String cloudImageFileId;
    /**
     * Held by reference: the getter returns this same object, so changes made through it also show
     * in this event.
     */
    private ExtendedProperties extendedProperties;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getCloudEid() {
        return cloudEid;
    }

    public void setCloudEid(String cloudEid) {
        this.cloudEid = cloudEid;
    }

    public String getLocalEid() {
        return localEid;
    }

    public void setLocalEid(String localEid) {
        this.localEid = localEid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCloudImageFileId() {
        return cloudImageFileId;
    }

    public void setCloudImageFileId(String cloudImageFileId) {
        this.cloudImageFileId = cloudImageFileId;
    }

    public ExtendedProperties getExtendedProperties() {
        return extendedProperties;
    }

    public void setExtendedProperties(ExtendedProperties extendedProperties) {
        this.extendedProperties = extendedProperties;
    }
}
