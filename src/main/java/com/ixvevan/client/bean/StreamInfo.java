/*
 * Wraps one VideoCircleInfo reference with a getter and setter; it reads null until set.
 */
package com.ixvevan.client.bean;

public class StreamInfo {
    private VideoCircleInfo videoCircleInfo;

    public VideoCircleInfo getVideoCircleInfo() {
        return videoCircleInfo;
    }

    public void setVideoCircleInfo(VideoCircleInfo videoCircleInfo) {
        this.videoCircleInfo = videoCircleInfo;
    }
}
