// Stands in for the native camera library (hm_sdk): the state it keeps and the way it answers,
// calling NativeInternal's private on* handlers by name after the call returns, as the library does through JNI.
package com.ixvevan.client.stub;

import android.os.Handler;
import android.os.Looper;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

final class SdkState {
    static final AtomicInteger ids = new AtomicInteger(1);
    static String configPath = "", cachePath = System.getProperty("java.io.tmpdir");
    static String authId = "", authKey = "", appId = "", appVersion = "1.0.0";
    static boolean debug, started;
    static int netType;
    static String user;
    static final Map<String, Object> settings = new HashMap<>(); // os type and version, language, region, push token
    static final Map<String, DeviceInfo> devices = new LinkedHashMap<>();
    static final Map<String, List<CameraInfo>> cameras = new HashMap<>();
    static final Map<String, Map<Long, DacSetting>> dacs = new HashMap<>();
    static final Map<String, Object[]> zones = new HashMap<>();
    static final Map<String, String> wifi = new HashMap<>();
    static final Map<String, Group> groups = new LinkedHashMap<>();
    static final Map<String, String> bindTimes = new HashMap<>();
    static final Map<String, List<SceneInfo>> scenes = new HashMap<>();
    static final Map<String, Integer> curScene = new HashMap<>();
    static final Map<String, Integer> sdUsed = new HashMap<>();
    static final Set<Object> cancelled = ConcurrentHashMap.newKeySet(); // request ids (Integer) and download sessions (Long)

    static void reset() {
        user = null;
        started = false;
        devices.clear();
        cameras.clear();
        dacs.clear();
        zones.clear();
        wifi.clear();
        groups.clear();
        bindTimes.clear();
        scenes.clear();
        curScene.clear();
        sdUsed.clear();
        ShadowNativeUser.vCard = null;
        ShadowNativeUser.apDevice = null;
        ShadowNativeUser.smsSent = 0;
        cancelled.clear();
    }

    static int nextId() {
        return ids.getAndIncrement();
    }

    /** Runs NativeInternal's handler {@code name} on the main looper after {@code delayMs}. */
    static void later(long delayMs, final String name, final Object... args) {
        run(delayMs, new Runnable() {
            @Override
            public void run() {
                if (args.length == 0 || !cancelled.remove(args[0])) {
                    deliver(name, args);
                }
            }
        });
    }

    static void run(long delayMs, Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    static void later(String name, Object... args) {
        later(0, name, args);
    }

    static void deliver(String name, Object... args) {
        try {
            Field f = HMViewer.class.getDeclaredField("instance");
            f.setAccessible(true);
            Object viewer = f.get(null);
            if (viewer == null) {
                return;
            }
            Field n = HMViewer.class.getDeclaredField("nativeInternal");
            n.setAccessible(true);
            Object internal = n.get(viewer);
            for (Method m : internal.getClass().getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    m.invoke(internal, args);
                    return;
                }
            }
            throw new IllegalStateException("NativeInternal has no " + name);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The device's info, kept from now on. */
    static DeviceInfo device(String id) {
        DeviceInfo d = find(id);
        devices.put(id, d);
        return d;
    }

    /** The device's info; for an id the library doesn't know, a new one that is not kept. */
    static DeviceInfo find(String id) {
        DeviceInfo d = devices.get(id);
        if (d == null) {
            d = new DeviceInfo();
            d.setDeviceId(id);
            d.setDeviceName(id);
            d.setCompanyId(authId);
            d.setProductId(authKey);
            d.setAppId(appId);
            d.setAppVersion("1.0.0");
            d.setOsType(4);
            d.setVolume(50);
            d.setPowerSupply(true);
            d.setSDCardFlag(true);
        }
        d.setCloudOpenFlag(cloudStart(id) != null ? 1 : 0);
        return d;
    }

    static boolean bound(String id) {
        DeviceInfo d = devices.get(id);
        return d != null && d.getGroupId() != null && !d.getGroupId().isEmpty();
    }

    /** The start of the cloud package of a device in the user's groups ("yyyy-MM-dd HH:mm:ss"), else null. */
    static String cloudStart(String id) {
        return bound(id) ? bindTimes.get(id) : null;
    }

    /** Cameras on the phone's LAN: the one connected by AP and those added to the user. */
    static boolean onLan(String id) {
        return bound(id) || id.equals(ShadowNativeUser.apDevice);
    }

    static void state(String id, boolean online) {
        later("onDeviceStateChange", id, id,
                (online ? DevicePresenceState.ONLINE : DevicePresenceState.OFFLINE).intValue());
    }

    static int changed(String id, DeviceCfgItem item) {
        later("onDeviceConfigUpdate", id, item.intValue());
        return 0;
    }

    static String ip(String id) {
        return "192.168.1." + (2 + Math.abs(id.hashCode() % 250));
    }

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /** The recordings of a day: one five-minute slice each hour, up to now, ending after {@code from}. */
    static ArrayList<MediaSlice> slices(String day, String from, int max) {
        ArrayList<MediaSlice> list = new ArrayList<>();
        long base = parse("yyyy-MM-dd", day.substring(0, Math.min(10, day.length())));
        for (int h = 0; base >= 0 && h < 24 && list.size() < max; h++) {
            long start = base + h * 3600_000L;
            String end = format(TIME, start + 300_000L);
            if (start > System.currentTimeMillis() || (from != null && end.compareTo(from) <= 0)) {
                continue;
            }
            MediaSlice s = new MediaSlice();
            s.setStartTime(format(TIME, start));
            s.setEndTime(end);
            list.add(s);
        }
        return list;
    }

    /** A small JPEG picture whose colours follow {@code seed}. */
    static byte[] jpeg(String seed) {
        int c = seed.hashCode();
        BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 36; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, x < 32 ? c & 0xffffff : (c >>> 8) ^ (y * 7));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    static String write(File file, byte[] data) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
