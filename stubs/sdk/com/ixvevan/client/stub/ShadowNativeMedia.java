// Stands in for the native camera library's media part (NativeMedia): streams give a generated
// moving test picture and a tone, playback lists and event images are built from the day asked for;
// the cloud holds only the days of the device's package (see SdkState.cloudStart).
package com.ixvevan.client.stub;

import com.ixvevan.client.bean.AudioParamInfo;
import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.ExtendedProperties;
import com.ixvevan.client.bean.MediaDescribe;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.bean.VideoCircleInfo;
import com.ixvevan.client.bean.VideoParamInfo;
import com.ixvevan.client.constant.AudioEncodeType;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.VODOption;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Streams live in the static streams map, keyed by handles from a shared counter that also numbers
 * decoders and download sessions, so they outlast any one instance until destroy clears them. open
 * registers a stream and queues a CREATE state callback via SdkState.later. getYUVFrame and the
 * tone helper read and advance that stream's frame and sample counts, and stopStream or
 * stopRevStream remove it. Calendar, slice, event and image queries take a request id from
 * SdkState.nextId and hand their built result to the named handler later. Download and cancel
 * calls share the SdkState.cancelled set, which each queued download step checks before it
 * reports.
 */
@Implements(className = "com.ixvevan.client.business.NativeMedia")
public class ShadowNativeMedia {
    static final AtomicLong handles = new AtomicLong(1000);
    static final Map<Long, Stream> streams = new ConcurrentHashMap<>();

    static class Stream {
        String deviceId;
        int width, height, frame;
        long samples, startMs = System.currentTimeMillis(), playFrom = -1, playTo;
        boolean paused;
        Writer record;
    }

    /** A record or cloud stream plays from {@code time} ("yyyy-MM-dd HH:mm:ss") to the end of the slice there. */
    private static long open(String deviceId, int channel, int width, int height, String time) {
        Stream s = new Stream();
        ArrayList<MediaSlice> slice = SdkState.slices(time == null ? "" : time, time, 1);
        if (time != null) {
            s.playFrom = 0; // no recording from there on: no frames
        }
        if (!slice.isEmpty()) {
            s.playFrom = Math.max(SdkState.parse(SdkState.TIME, time), SdkState.parse(SdkState.TIME, slice.get(0).getStartTime()));
            s.playTo = SdkState.parse(SdkState.TIME, slice.get(0).getEndTime());
        }
        s.deviceId = deviceId;
        s.width = width;
        s.height = height;
        long h = handles.incrementAndGet();
        streams.put(h, s);
        SdkState.later("onMediaStreamState", deviceId, channel, VODOption.CREATE.intValue(), 0);
        return h;
    }

    @Implementation
    public int init() { return 0; }

    @Implementation
    public int destroy() {
        streams.clear();
        return 0;
    }

    @Implementation
    public long creatLiveStream(String deviceId, int streamType, int auth, int reserve) {
        return streamType == 0 ? open(deviceId, 0, 640, 360, null) : open(deviceId, 0, 320, 180, null);
    }

    @Implementation
    public long creatRecordStream(String deviceId, int recordId, String path) { return open(deviceId, recordId, 640, 360, path); }

    @Implementation
    public long creatCloudStream(String deviceId, int cloudId, String path) {
        return open(deviceId, cloudId, 640, 360, cloudDate(deviceId, path));
    }

    @Implementation
    public int stopStream(long ptr) {
        stopLocalRecord(ptr);
        Stream s = streams.remove(ptr);
        if (s == null) {
            return -1;
        }
        SdkState.later("onMediaStreamState", s.deviceId, 0, VODOption.TEARDOWN.intValue(), 0);
        return 0;
    }

    @Implementation
    public int pausePlay(long ptr) { return setPaused(ptr, true); }

    @Implementation
    public int resumePlay(long ptr) { return setPaused(ptr, false); }

    private int setPaused(long ptr, boolean paused) {
        Stream s = streams.get(ptr);
        if (s == null) {
            return -1;
        }
        s.paused = paused;
        SdkState.later("onMediaStreamState", s.deviceId, 0,
                (paused ? VODOption.PAUSE : VODOption.REPLAY).intValue(), 0);
        return 0;
    }

    @Implementation
    public int getMediaDescribe(long handle, MediaDescribe ds) {
        Stream s = streams.get(handle);
        if (s == null) {
            return -1;
        }
        VideoParamInfo video = new VideoParamInfo();
        video.setVideoEncodeType(1);
        video.setWidth(s.width);
        video.setHeight(s.height);
        ds.setVideoParamInfo(video);
        ds.setVideoCircleInfo(new VideoCircleInfo());
        ds.setAudioParamInfo(new AudioParamInfo(AudioEncodeType.G711U, 8000, 1, 16));
        return 0;
    }

    @Implementation
    public int getYUVFrame(long ptr, long decoder, byte[] y, byte[] u, byte[] v, int lastIndex, int[] size, int[] info) {
        Stream s = streams.get(ptr);
        if (s == null || s.paused) {
            return -1;
        }
        // Frames carry the time of day in ms: a slice's from where play began, 25 a second; live the clock's.
        long t = s.playFrom < 0 ? System.currentTimeMillis() : s.playFrom + (s.frame + 1) * 40L;
        if (s.playFrom >= 0 && t >= s.playTo) {
            return -1;
        }
        int f = ++s.frame;
        size[0] = s.width;
        size[1] = s.height;
        info[0] = (int) (t - SdkState.parse("yyyy-MM-dd", SdkState.format("yyyy-MM-dd", t)));
        info[1] = s.width * s.height * 3 / 2;
        info[2] = 25;
        for (int i = 0; i < y.length && i < s.width * s.height; i++) {
            y[i] = (byte) (i % s.width + i / s.width + f * 4);
        }
        for (int i = 0; i < u.length && i < s.width * s.height / 4; i++) {
            u[i] = (byte) (128 + f);
            v[i] = (byte) (128 - f);
        }
        if (s.record != null) {
            try {
                s.record.write("frame " + f + " " + s.width + "x" + s.height + " " + info[0] + "\n");
            } catch (IOException ignored) {
            }
        }
        return 0;
    }

    @Implementation
    public int getVideoFrame(long ptr, byte[] buf, int[] info) {
        return -1; // no encoded frames: the stand-in only delivers decoded pictures
    }

    @Implementation
    public int getAudioFrame(long ptr, byte[] buf, int[] info) { return -1; }

    /** Next piece of a 440 Hz tone at 8 kHz, paced by the clock (40 ms per piece). */
    private static int tone(long ptr, int capacity, short[] out, byte[] outBytes) {
        Stream s = streams.get(ptr);
        if (s == null || s.paused || s.samples > (System.currentTimeMillis() - s.startMs) * 8) {
            return 0;
        }
        int n = Math.min(capacity, 320);
        for (int i = 0; i < n; i++) {
            short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * (s.samples + i) / 8000.0));
            if (out != null) {
                out[i] = v;
            } else {
                outBytes[2 * i] = (byte) v;
                outBytes[2 * i + 1] = (byte) (v >> 8);
            }
        }
        s.samples += n;
        return n;
    }

    @Implementation
    public int getPcmFrame(long pHandle, long aHandle, byte[] buf) { return 2 * tone(pHandle, buf.length / 2, null, buf); }

    @Implementation
    public int getPcmFrame2(long pHandle, long aHandle, short[] buf) { return tone(pHandle, buf.length, buf, null); }

    @Implementation
    public int startLocalRecord(long ptr, String path) {
        Stream s = streams.get(ptr);
        if (s == null) {
            return -1;
        }
        try {
            new File(path).getAbsoluteFile().getParentFile().mkdirs();
            s.record = new FileWriter(path);
            s.record.write("HMREC " + s.deviceId + "\n");
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    @Implementation
    public int stopLocalRecord(long ptr) {
        Stream s = streams.get(ptr);
        if (s == null || s.record == null) {
            return -1;
        }
        try {
            s.record.close();
        } catch (IOException ignored) {
        }
        s.record = null;
        return 0;
    }

    @Implementation
    public long startRevStream(String url) { return open(url, 0, 0, 0, null); }

    @Implementation
    public int stopRevStream(long ptr) { return streams.remove(ptr) == null ? -1 : 0; }

    @Implementation
    public long initVideoDecoder(int type) { return handles.incrementAndGet(); }

    @Implementation
    public long initAudioDecoder(int type) { return handles.incrementAndGet(); }

    @Implementation
    public int destroyVideoDecoder(long ptr) { return 0; }

    @Implementation
    public int destroyAudioDecoder(long ptr) { return 0; }

    @Implementation
    public int setAudioParameter(int aid, int sampleRate, int channel, int depth, int type) { return 0; }

    @Implementation
    public int writeAudioFrame(int aid, short[] buf, int len) { return len; }

    @Implementation
    public int writeAudioFrame2(int aid, byte[] buf, int len) { return len; }

    @Implementation
    public int resampleAudio(long ptr, int inRate, int outRate, int channel) { return 0; }

    private static long download(String deviceId, String mediaId, String path) {
        final long session = handles.incrementAndGet();
        for (int p = 0; p <= 100; p += 25) {
            final int percent = p;
            final String content = "HMREC " + deviceId + " " + mediaId + "\n";
            final String file = path;
            SdkState.run(p * 4L, new Runnable() {
                @Override
                public void run() {
                    if (SdkState.cancelled.contains(session)) {
                        return;
                    }
                    if (percent == 100 && SdkState.write(new File(file).getAbsoluteFile(), content.getBytes()) == null) {
                        SdkState.deliver("onVideoDownloadProgress", session, percent, -1);
                        return;
                    }
                    SdkState.deliver("onVideoDownloadProgress", session, percent, 0);
                }
            });
        }
        return session;
    }

    @Implementation
    public long downloadRecordMedia(String deviceId, int streamId, String mediaId, int type, String path) {
        return download(deviceId, mediaId, path);
    }

    @Implementation
    public long downloadCloudMedia(String deviceId, int streamId, String mediaId, int type, String path) {
        return download(deviceId, mediaId, path);
    }

    @Implementation
    public int cancelRecordDownload(long ptr) {
        SdkState.cancelled.add(ptr);
        return 0;
    }

    @Implementation
    public int cancelCloudDownload(long ptr) { return cancelRecordDownload(ptr); }

    /** Days from {@code from} through {@code to}, "yyyy-MM-dd". */
    private static ArrayList<CalendarInfo> days(long from, long to) {
        ArrayList<CalendarInfo> list = new ArrayList<>();
        for (long t = from; t >= 0 && t <= to && list.size() < 62; t += 86400_000L) {
            CalendarInfo c = new CalendarInfo();
            c.setDay(SdkState.format("yyyy-MM-dd", t));
            list.add(c);
        }
        return list;
    }

    private static long day(String date) {
        return SdkState.parse("yyyy-MM-dd", date == null ? "" : date.substring(0, Math.min(10, date.length())));
    }

    private static int answer(String handler, Object result) {
        int req = SdkState.nextId();
        SdkState.later(handler, req, result, 0);
        return req;
    }

    /** The record calendar: the days of the asked day's month up to that day. */
    @Implementation
    public int getRecordCalendar(String deviceId, int streamId, String date) {
        long d = day(date);
        return answer("onRecordCalendar", days(d < 0 ? d : SdkState.parse("yyyy-MM", date.substring(0, 7)), d));
    }

    /** {@code date} if the device's cloud package covers its day (from its start's day on), else "" (no day). */
    private static String cloudDate(String deviceId, String date) {
        String start = SdkState.cloudStart(deviceId);
        return start == null || day(date) < day(start) ? "" : date;
    }

    /** The cloud calendar: from the asked day, or the package's first day, through today. */
    private static ArrayList<CalendarInfo> cloudDays(String deviceId, String date) {
        String start = SdkState.cloudStart(deviceId);
        return days(start == null || day(date) < 0 ? -1 : Math.max(day(date), day(start)), System.currentTimeMillis());
    }

    @Implementation
    public int getCloudCalendar(String deviceId, int streamId, String date) {
        return answer("onCloudCalendar", cloudDays(deviceId, date));
    }

    @Implementation
    public int getCloudEventCalender(String deviceId, String date) {
        return answer("onGetCloudEventCalendar", cloudDays(deviceId, date));
    }

    @Implementation
    public int getLocalEventCalender(String deviceId, String date) {
        long d = day(date);
        return answer("onGetLocalEventCalendar", days(d < 0 ? d : SdkState.parse("yyyy-MM", date.substring(0, 7)), d));
    }

    @Implementation
    public int getRecordMediaSliceList(String deviceId, int streamId, String time, int pageSize) {
        return answer("onRecordSliceList", SdkState.slices(time == null ? "" : time, time, pageSize));
    }

    @Implementation
    public int getCloudMediaSliceList(String deviceId, int streamId, String day) {
        return answer("onCloudSliceList", SdkState.slices(cloudDate(deviceId, day), null, 24));
    }

    /** One motion event at the start of each recording of the day, newest first. */
    private static ArrayList<Event> events(String deviceId, String date) {
        ArrayList<Event> list = new ArrayList<>();
        for (MediaSlice s : SdkState.slices(date == null ? "" : date, null, 24)) {
            Event e = new Event();
            String id = deviceId + "_" + s.getStartTime().replaceAll("[^0-9]", "");
            e.setDeviceId(deviceId);
            e.setCreateTime(s.getStartTime());
            e.setEndTime(s.getEndTime());
            e.setEventType(1);
            e.setCloudEid(id);
            e.setLocalEid(id);
            e.setCloudImageFileId(id);
            ExtendedProperties p = new ExtendedProperties();
            p.setDACType(DACDevice.MOTION.intValue());
            p.setDuration(300);
            e.setExtendedProperties(p);
            list.add(0, e);
        }
        return list;
    }

    @Implementation
    public int getCloudEventList(String deviceId, String date) {
        return answer("onGetCloudEventList", events(deviceId, cloudDate(deviceId, date)));
    }

    @Implementation
    public int getLocalEventList(String deviceId, String date) {
        return answer("onGetLocalEventList", events(deviceId, date));
    }

    /** An event with neither id has no picture: the answer is an error (HM_ERR_UNEXIST), here and for the cloud. */
    @Implementation
    public int getRecordEventImage(String a, String b, String c) {
        int req = SdkState.nextId();
        byte[] jpeg = SdkState.jpeg(a + b + c);
        SdkState.later("onGetImage", req, jpeg, (b + c).isEmpty() ? -8 : 0);
        return req;
    }

    @Implementation
    public int getLiveStreamImage(String deviceId, int channel, int pictureType) {
        return getRecordEventImage(deviceId, "" + channel, "" + System.currentTimeMillis());
    }

    @Implementation
    public int getCloudEventImage(String deviceId, String imageId) {
        int req = SdkState.nextId();
        File f = new File(SdkState.cachePath, "event/" + deviceId + "_" + imageId.replaceAll("[^A-Za-z0-9_]", "") + ".jpg");
        byte[] jpeg = SdkState.jpeg(deviceId + imageId), data = new byte[8 + jpeg.length];
        ByteBuffer.wrap(data).putInt(4, jpeg.length); // 8-byte header: bytes 4..7 the big-endian image length
        System.arraycopy(jpeg, 0, data, 8, jpeg.length);
        String path = SdkState.write(f, data);
        SdkState.later("onGetCloudImage", req, path, imageId.isEmpty() ? -8 : path == null ? -1 : 0);
        return req;
    }

    @Implementation
    public int cancelGetRecordEventImage(int req) {
        SdkState.cancelled.add(req);
        return 0;
    }

    @Implementation
    public int cancelGetCloudEventImage(int req) {
        SdkState.cancelled.add(req);
        return 0;
    }

    /** Writes a snapshot per recorded minute of the day into a directory, named yyyyMMdd_HHmm00.jpg. */
    @Implementation
    public int getRecordTimeAxisIcon(String deviceId, int streamId, String date, String[] iconPath) {
        File dir = new File(SdkState.cachePath, "icon/" + deviceId + "/" + date);
        for (MediaSlice s : SdkState.slices(date == null ? "" : date, null, 24)) {
            long start = SdkState.parse(SdkState.TIME, s.getStartTime());
            for (long t = start; t < start + 300_000L; t += 60_000L) {
                String name = SdkState.format("yyyyMMdd_HHmm00", t);
                SdkState.write(new File(dir, name + ".jpg"), SdkState.jpeg(deviceId + name));
            }
        }
        iconPath[0] = dir.getAbsolutePath();
        int req = SdkState.nextId();
        SdkState.later("onCommonRequestResult", req, 0);
        return req;
    }
}
