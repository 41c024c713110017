/*
 * Static helpers that convert the device locale to a language code and convert ints, shorts,
 * bitmaps and serializable objects to and from bytes. They also read package and country info,
 * format and offset dates, read whole files, crop and detect fisheye camera images, and format
 * durations. The only shared state is fileLock, which readFile holds as a read lock while it
 * reads, so concurrent reads do not block each other. Most helpers catch their own exceptions and
 * return a fallback such as null, "" or the input instead of throwing.
 */
package com.ixvevan.client.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.CameraLensType;
import com.ixvevan.client.constant.HMLanguage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HMUtil {
    private static final String TAG = HMUtil.class.getSimpleName();
    private static ReentrantReadWriteLock fileLock = new ReentrantReadWriteLock();

    public static int getCurLanguage() {
        //解析失败时使用的默认语言值
        int ret = 2;
        // Chinese locales are looked up by language plus country, for example "zh_CN", and all
        // others by language alone. Any exception from the lookup leaves ret at its default of 2.
        String lan = Locale.getDefault().getLanguage();
        String ctr = Locale.getDefault().getCountry();
        try {
            if ("zh".equals(lan)) {
                ret = HMLanguage.valueOf(lan + "_" + ctr).intValue();
            } else {
                ret = HMLanguage.valueOf(lan).intValue();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "getCurLanguage: lan:" + lan + ",ctr:" + ctr + ",ret:" + ret);
        return ret;
    }

    /**
     * 4个byte转成Int类型
     *
     * @param byteArray
     * @return
     */
    public static int byteArrayToInt(byte[] byteArray) {
        // Big-endian: byte 0 is the most significant. Only the first four bytes are read, so the
        // array needs at least four. For example, {0x00, 0x00, 0x01, 0x02} gives 258.
        return (((byteArray[0] & 0xFF) << 24)
                | ((byteArray[1] & 0xFF) << 16)
                | ((byteArray[2] & 0xFF) << 8)
                | (byteArray[3] & 0xFF));
    }

    public static byte[] intToByteArray(int i) {
        byte[] result = new byte[4];
        // This is the inverse of byteArrayToInt: 258 becomes {0x00, 0x00, 0x01, 0x02}.
        result[0] = (byte) ((i >> 24) & 0xFF);
        result[1] = (byte) ((i >> 16) & 0xFF);
        result[2] = (byte) ((i >> 8) & 0xFF);
        result[3] = (byte) (i & 0xFF);
        return result;
    }

    public static byte intToByte(int i) {
        // Only the low 8 bits are kept, so 300 becomes 44.
        return (byte) i;
    }

    public static int byteToInt(byte b) {
        // Masking makes the result unsigned, in 0..255, so (byte) -1 becomes 255 instead of -1.
        return b & 0xFF;
    }

    /**
     * 将short转为高字节在前，低字节在后的byte数组
     */
    public static byte[] shortToByteArray(short s) {
        byte[] b = new byte[2];
        for (int i = 0; i < 2; i++) {
            // The offset is 8 for index 0 and 0 for index 1, so 0x1234 becomes {0x12, 0x34}.
            int offset = (b.length - 1 - i) * 8;
            b[i] = (byte) ((s >>> offset) & 0xFF);
        }
        return b;
    }

    /**
     * 两个byte转short
     */
    public static short byteArrayToShort(byte[] b) {
        // b[0] is the high byte. The cast back to short restores the sign, so {0xFF, 0xFF} gives
        // -1.
        return (short) (((b[1] & 0xFF) | (b[0] & 0xFF) << 8));
    }

    public static byte[] bitmapTobyteArray(Bitmap bitmap) {
        // The buffer is sized to the bitmap's byte count and holds raw pixels in the bitmap's own
        // config, with no width, height or header.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(byteBuffer);
        return byteBuffer.array();
    }

    /**
     * Java deserialization of a stream written by ObjectToByte. Any failure, including an unknown
     * class or truncated bytes, returns null.
     */
    public static Object ByteToObject(byte[] bytes) {
        Object obj = null;
        try {
            // bytearray to object
            ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
            ObjectInputStream oi = new ObjectInputStream(bi);

            obj = oi.readObject();

            bi.close();
            oi.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Java serialization of obj. Any failure, such as a non-serializable object, returns null.
     */
    public static byte[] ObjectToByte(Object obj) {
        byte[] bytes = null;
        try {
            // object to bytearray
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(obj);

            bytes = bo.toByteArray();

            bo.close();
            oo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails.
        return "";
    }

    public static String getCountryID(Context context) {
        String countryID = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The SIM ISO code is upper-cased to match the format of Locale.getCountry, which the
            // fallback below uses.
            countryID = telephonyManager.getSimCountryIso().toUpperCase();
            Log.i(TAG, "getSimCountryIso getCountryID: " + countryID);
        }
        //手机卡为空时取locale
        if (TextUtils.isEmpty(countryID)) {
            countryID = context.getResources().getConfiguration().locale.getCountry();
            Log.i(TAG, "locale.getCountry getCountryID: " + countryID);
        }
        Log.i(TAG, "getCountryID: " + countryID);
        return countryID;
    }

    /**
     * 将dp转化为px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将时间转为字符串
     */
    public static String date2String(String dateFormat, Date date) {
        // An empty string is returned, not null, for a missing pattern or date.
        if (dateFormat == null || "".equals(dateFormat)) {
            return "";
        }
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern(dateFormat);
        return sdf.format(date);
    }

    /**
     * 将日期转换为字符串
     */
    public static String date2String(String dateFormat) {
        return date2String(dateFormat, new Date());
    }

    /**
     * 按天偏移日期
     */
    public static Date calculateByDate(Date date, int day) {
        // A negative day count moves the date backward.
        return addCalendarField(date, java.util.Calendar.DATE, day);
    }

    /**
     * 基本日期偏移算法
     */
    private static Date addCalendarField(Date date, int field, int amount) {
        if (date == null) {
            return null;
        }
        // Calendar.add carries overflow into larger fields, so Jan 31 plus one day gives Feb 1. A
        // null date is passed back as null.
        Calendar now = new GregorianCalendar();
        now.setTime(date);
        now.add(field, amount);
        return now.getTime();
    }

    /**
     * 将字符串转换为字符串
     */
    public static String dateString2dateString(String dateStr, String sourceFormat, String dateFormat) {
        String timeString = "";
        // The input is parsed with sourceFormat and re-formatted with dateFormat. An empty input
        // or a parse failure yields "".
        if (dateStr == null || "".equals(dateStr)) {
            return "";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat();
            sdf.applyPattern(sourceFormat);
            Date oldDate = sdf.parse(dateStr);
            timeString = date2String(dateFormat, oldDate);
        } catch (ParseException e) {
            timeString = "";
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * 按指定格式格式化当前时间
     */
    public static String parseTimeFormater(String timeFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        String s = "";
        try {
            long time = System.currentTimeMillis();
            // The long is formatted as epoch milliseconds, which here is the current time.
            s = sdf.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 获取时间天数差
     */
    public static int getTimeDistance(Date fromDate, Date toDate) {
        Calendar calNow = Calendar.getInstance();
        calNow.setTime(fromDate);
        Calendar calReturn = Calendar.getInstance();
        calReturn.setTime(toDate);

        // 得到两个日期相差的天数
        long lFrom = calNow.getTime().getTime();
        long lTo = calReturn.getTime().getTime();
        // Integer division truncates to whole 24-hour spans, so 47 hours gives 1.
        int iDays = (int) ((lTo - lFrom) / (1000 * 60 * 60 * 24));

        // toDate is moved back iDays + 1 days. If that lands on fromDate's day of month, one more
        // day is counted. Example: from day 1 at 10:00 to day 3 at 09:00 gives iDays = 1, and day
        // 3 minus 2 is day 1, which matches, so the result is 2.
        calReturn.add(Calendar.DAY_OF_MONTH, -iDays);
        calReturn.add(Calendar.DAY_OF_MONTH, -1);
        int iReturn = 0;

        if (calNow.get(Calendar.DAY_OF_MONTH) ==
                calReturn.get(Calendar.DAY_OF_MONTH)) {
            iReturn = iDays + 1;
        } else {
            iReturn = iDays + 0;
        }
        return iReturn;
    }

    /**
     * 读取文件
     */
    public static byte[] readFile(String path) {
        FileInputStream fileInputStream = null;
        try {

            // Readers share the read lock, and it is released in finally on every path.
            fileLock.readLock().lock();
            fileInputStream = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The file is copied in 1 KB chunks until read returns -1. A failure at any point
            // returns null.
            byte[] b = new byte[1024];

            int n;
            while ((n = fileInputStream.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            byte[] data = bos.toByteArray();
            fileInputStream.close();
            bos.flush();
            bos.close();
            Log.i(TAG, "readFile data.length:" + data.length);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "readFile error:" + e.toString());
        } finally {
            fileLock.readLock().unlock();
            // A read that failed skipped the close above.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        return null;
    }

    public static Bitmap cropFishBitmap(Bitmap src) {
        Bitmap dst = null;
        try {
            int oldW = src.getWidth();
            int oldH = src.getHeight();
            // Keeps the middle 70% of the width, trimming 15% from each side. A 1000-pixel-wide
            // image gives x = 150 and width 700. If cropping throws, src itself is returned.
            int dstX = oldW * 15 / 100;
            dst = Bitmap.createBitmap(src, dstX, 0, oldW * 7 / 10, oldH);
        } catch (Exception e) {
            e.printStackTrace();
            dst = src;
        }
        return dst;
    }

    public static boolean isFishCamera(String deviceId) {
        int curCameraLensType = CameraLensType.NORMAL.intValue();
        //查询当前摄像头是否是鱼眼基础数据
        List<CameraInfo> devCameraInfos = HMViewer.getInstance().getHmViewerDevice().getCameraInfos(deviceId);
        if (devCameraInfos != null && devCameraInfos.size() > 0) {
            curCameraLensType = devCameraInfos.get(0).getLensType();
            return curCameraLensType == CameraLensType.LENS_360.intValue()
                    || curCameraLensType == CameraLensType.LENS_720.intValue();

        }
        return false;
    }

    public static String generateTime(long time) {
        // Milliseconds become HH:MM:SS with zero padding. Hours do not wrap, so 3,725,000 ms is
        // 3725 s, shown as 01:02:05.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return (hours < 10 ? "0" + hours : hours) + ":"
                + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
    }
}
