/*
 * Declares the JNI bindings for streams, playback, local recording, downloads, media queries and
 * audio and video decoding. Every method is native and the class has no fields. Calls that open a
 * stream, start a download or create a decoder return a long, and the calls that act on it take a
 * long back, so a caller keeps that value and passes it on.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.bean.MediaDescribe;

/**
 * Package-private and final, so only classes in this package can call these bindings.
 */
final class NativeMedia {
    public native int init();

    public native int destroy();

    /**
     * Each creat*Stream returns a long of the type that stopStream, pausePlay, resumePlay, the
     * local record calls, getMediaDescribe and the frame getters take as ptr.
     */
    public native long creatRecordStream(String deviceId, int recordId, String recordPath);

    public native long creatCloudStream(String deviceId, int cloudId, String filePath);

    public native long creatLiveStream(String deviceId, int streamType, int auth, int reserve);

    public native int stopStream(long ptr);

    public native int startLocalRecord(long ptr, String path);

    public native int stopLocalRecord(long ptr);

    public native long startRevStream(String deviceId);

    public native int stopRevStream(long ptr);

    public native int getMediaDescribe(long ptr, MediaDescribe mediaDesc);

    public native int pausePlay(long ptr);

    public native int resumePlay(long ptr);

    public native int destroyVideoDecoder(long ptr);

    public native long downloadRecordMedia(String deviceId, int streamId, String mediaId, int mediaType, String path);

    public native int cancelRecordDownload(long ptr);

    public native long downloadCloudMedia(String deviceId, int streamId, String mediaId, int mediaType, String path);

    public native int cancelCloudDownload(long ptr);

    public native int getRecordCalendar(String deviceId, int streamId, String date);

    public native int getRecordMediaSliceList(String deviceId, int streamId, String date, int slice);

    public native int getRecordEventImage(String deviceId, String date, String time);

    public native int cancelGetRecordEventImage(int accessId);

    /**
     * A String argument cannot be replaced by the callee, so a path can only come back through an
     * element of this array, which the caller reads after the call.
     */
    public native int getRecordTimeAxisIcon(String deviceId, int streamId, String date, String[] iconPath);

    public native int getCloudCalendar(String deviceId, int streamId, String date);

    public native int getCloudMediaSliceList(String deviceId, int streamId, String day);

    public native int getCloudEventImage(String did, String eid);

    public native int cancelGetCloudEventImage(int req);

    public native int getCloudEventCalender(String did, String utc);

    public native int getLocalEventCalender(String did, String utc);

    public native int getCloudEventList(String did, String date);

    public native int getLocalEventList(String did, String date);

    public native int getVideoFrame(long ptr, byte[] buf, int info[]);

    public native int getAudioFrame(long ptr, byte[] buf, int info[]);

    public native int getPcmFrame(long pHandle, long aHandle, byte[] buf);

    public native int getPcmFrame2(long pHandle, long aHandle, short[] buf);

    /**
     * The y, u and v planes and the stride and frameInfo arrays are caller-allocated outputs that the
     * native side fills in place.
     */
    public native int getYUVFrame(long ptr, long videoDecoder, byte[] y, byte[] u, byte[] v, int lastIndex, int stride[], int frameInfo[]);

    public native int getLiveStreamImage(String deviceId, int channelId, int pictureType);

    /**
     * These return the long that destroyVideoDecoder and destroyAudioDecoder take; getYUVFrame
     * takes the video one as videoDecoder.
     */
    public native long initVideoDecoder(int videoEncodeType);

    public native long initAudioDecoder(int audioEncodeType);

    public native int destroyAudioDecoder(long ptr);

    /**
     * The audio output calls name their target by an int aid, not a long handle.
     */
    public native int setAudioParameter(int aid, int sampleRate, int channel, int depth, int audioEncodeType);

    public native int writeAudioFrame(int aid, short[] buf, int len);

    public native int writeAudioFrame2(int aid, byte[] buf, int len);

    public native int resampleAudio(long ptr, int inrate, int outrate, int in_channel);

}
