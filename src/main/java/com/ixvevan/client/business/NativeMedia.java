package com.ixvevan.client.business;

import com.ixvevan.client.bean.MediaDescribe;

/**
 * Every method here is implemented in native code and bound through JNI by package, class and
 * method name. Moving the class or renaming a method breaks that binding at run time, not at
 * compile time.
 */
final class NativeMedia {
    public native int init();

    public native int destroy();

    /**
     * The long results of the create, start and download calls have the same type as the ptr and
     * handle arguments the stop, cancel and frame calls below take.
     */
    public native long creatRecordStream(String cmd, int count, String user);

    public native long creatCloudStream(String cmd, int count, String user);

    public native long creatLiveStream(String cmd, int count, int qid, int sid);

    public native int stopStream(long ptr);

    public native int startLocalRecord(long ptr, String path);

    public native int stopLocalRecord(long ptr);

    public native long startRevStream(String url);

    public native int stopRevStream(long ptr);

    public native int getMediaDescribe(long handles, MediaDescribe ds);

    public native int pausePlay(long ptr);

    public native int resumePlay(long ptr);

    public native int destroyVideoDecoder(long ptr);

    public native long downloadRecordMedia(String cmd, int count, String user, int id, String path);

    public native int cancelRecordDownload(long ptr);

    public native long downloadCloudMedia(String cmd, int count, String user, int id, String path);

    public native int cancelCloudDownload(long ptr);

    public native int getRecordCalendar(String cmd, int count, String user);

    public native int getRecordMediaSliceList(String cmd, int count, String user, int id);

    public native int getRecordEventImage(String cmd, String user, String car);

    public native int cancelGetRecordEventImage(int count);

    public native int getRecordTimeAxisIcon(String did, int did2, String str, String[] iconPath);

    public native int getCloudCalendar(String cmd, int count, String user);

    public native int getCloudMediaSliceList(String cmd, int count, String day);

    public native int getCloudEventImage(String did, String eid);

    public native int cancelGetCloudEventImage(int req);

    public native int getCloudEventCalender(String did, String utc);

    public native int getLocalEventCalender(String did, String utc);

    public native int getCloudEventList(String did, String user);

    public native int getLocalEventList(String did, String user);

    /**
     * Native code writes into the caller's buf and info arrays, so the caller must allocate them
     * large enough before the call.
     */
    public native int getVideoFrame(long ptr, byte[] buf, int info[]);

    public native int getAudioFrame(long ptr, byte[] buf, int info[]);

    public native int getPcmFrame(long pHandle, long aHandle, byte[] buf);

    public native int getPcmFrame2(long pHandle, long aHandle, short[] buf);

    /**
     * The y, u and v planes and the b and c arrays are caller-allocated outputs that the native
     * side fills in place.
     */
    public native int getYUVFrame(long ptr, long vptr, byte[] y, byte[] u, byte[] v, int a, int b[], int c[]);

    public native int getLiveStreamImage(String cmd, int count, int qid);

    public native long initVideoDecoder(int id);

    public native long initAudioDecoder(int aid);

    public native int destroyAudioDecoder(long ptr);

    public native int setAudioParameter(int aid, int channel, int sampleRate, int fmt, int stream);

    public native int writeAudioFrame(int aid, short[] buf, int len);

    public native int writeAudioFrame2(int aid, byte[] buf, int len);

    public native int resampleAudio(long ptr, int inrate, int outrate, int in_channel);

}
