/*
 * Holds, for one device id fixed at construction, a stream description and two decoder handles
 * kept as longs; nothing here creates, checks or frees what the handles refer to.
 */
package com.ixvevan.client.bean;

/**
 * Per-stream state HMViewerMedia keeps: the device, its description and the decoder handles.
 */
public class LiveStreamInfo {
    private String deviceId;
    private MediaDescribe desc;
    /**
     * Stays 0 until setVideoDecoder runs, and the same holds for the audio handle below.
     */
    private long videoDecoder;
    private long audioDecoder;

    public LiveStreamInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public MediaDescribe getDesc() {
        return desc;
    }

    public void setDesc(MediaDescribe desc) {
        this.desc = desc;
    }

    public long getVideoDecoder() {
        return videoDecoder;
    }

    public void setVideoDecoder(long videoDecoder) {
        this.videoDecoder = videoDecoder;
    }

    public long getAudioDecoder() {
        return audioDecoder;
    }

    public void setAudioDecoder(long audioDecoder) {
        this.audioDecoder = audioDecoder;
    }
}
