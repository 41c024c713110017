/*
 * Bundles the video parameter, video circle, audio parameter and distortion descriptions of a
 * media stream. Only getVideoDistortion creates a default on first read; the other three getters
 * return null until set.
 */
package com.ixvevan.client.bean;

public class MediaDescribe {
    private VideoParamInfo videoParamInfo;
    private VideoCircleInfo videoCircleInfo;
    private AudioParamInfo audioParamInfo;
    private VideoDistortion videoDistortion;


    public VideoParamInfo getVideoParamInfo() {
        return videoParamInfo;
    }

    public void setVideoParamInfo(VideoParamInfo videoParamInfo) {
        this.videoParamInfo = videoParamInfo;
    }

    public VideoCircleInfo getVideoCircleInfo() {
        return videoCircleInfo;
    }

    public void setVideoCircleInfo(VideoCircleInfo videoCircleInfo) {
        this.videoCircleInfo = videoCircleInfo;
    }

    public AudioParamInfo getAudioParamInfo() {
        return audioParamInfo;
    }

    public void setAudioParamInfo(AudioParamInfo audioParamInfo) {
        this.audioParamInfo = audioParamInfo;
    }

    /**
     * Creates and keeps an empty VideoDistortion on the first call, so callers can chain into it
     * without a null check. Later calls return the same object unless the setter replaces it.
     */
    public VideoDistortion getVideoDistortion() {
        if (videoDistortion == null) {
            videoDistortion = new VideoDistortion();
        }
        return videoDistortion;
    }

    public void setVideoDistortion(VideoDistortion videoDistortion) {
        this.videoDistortion = videoDistortion;
    }
}
