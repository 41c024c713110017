/*
 * Stores a span's start and end strings exactly as set; nothing here parses them, checks their
 * order, or rejects null.
 */
package com.ixvevan.client.bean;

/**
 * One recorded span; times are "yyyy-MM-dd HH:mm:ss" strings.
 */
public class MediaSlice {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
