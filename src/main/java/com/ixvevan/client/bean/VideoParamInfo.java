package com.ixvevan.client.bean;

/**
 * Video format of a stream: codec and frame size in pixels. The codec id is returned boxed, as
 * HMViewerMedia reads it with intValue() when it creates the decoder.
 */
public class VideoParamInfo {
    private int videoEncodeType;
    private int width;
    private int height;

    public Integer getVideoEncodeType() {
        return videoEncodeType;
    }

    public void setVideoEncodeType(int videoEncodeType) {
        this.videoEncodeType = videoEncodeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
