/*
 * Groups cloud, notice and event charge details. Each getter creates and keeps a default instance
 * on first read, so the getters never return null.
 */
package com.ixvevan.client.bean;

public class ChargeInfo {

    private CloudChargeInfo cloudChargeInfo;
    private NoticeChargeInfo noticeChargeInfo;
    private EventChargeInfo eventChargeInfo;

    /**
     * A call after setCloudChargeInfo(null) builds a new empty CloudChargeInfo instead of
     * returning null. The new instance is kept, so later calls return that same object.
     */
    public CloudChargeInfo getCloudChargeInfo() {
        if (cloudChargeInfo == null)
            cloudChargeInfo = new CloudChargeInfo();
        return cloudChargeInfo;
    }

    public void setCloudChargeInfo(CloudChargeInfo cloudChargeInfo) {
        this.cloudChargeInfo = cloudChargeInfo;
    }

    public NoticeChargeInfo getNoticeChargeInfo() {
        if (noticeChargeInfo == null)
            noticeChargeInfo = new NoticeChargeInfo();
        return noticeChargeInfo;
    }

    public void setNoticeChargeInfo(NoticeChargeInfo noticeChargeInfo) {
        this.noticeChargeInfo = noticeChargeInfo;
    }

    public EventChargeInfo getEventChargeInfo() {
        if (eventChargeInfo==null)
            eventChargeInfo = new EventChargeInfo();
        return eventChargeInfo;
    }

    /**
     * Passing null clears the field, and the next getEventChargeInfo call replaces it with a fresh
     * default.
     */
    public void setEventChargeInfo(EventChargeInfo eventChargeInfo) {
        this.eventChargeInfo = eventChargeInfo;
    }
}
