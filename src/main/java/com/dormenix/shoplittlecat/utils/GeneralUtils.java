/*
 * Static helpers for back-to-exit and fast-click timing, app cache size and clearing, URL encoding
 * of non-ASCII chars, a device id, the IP address and saving a bitmap. The timing helpers keep no
 * state: the caller stores the last time and passes it back.
 */
package com.dormenix.shoplittlecat.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.UUID;

public class GeneralUtils {
    //两次点击的最短间隔
    private static final long FAST_CLICK_TIME = 1000;
    /**
     * A second back press within 2000 ms exits the app.
     */
    private static final long EXIT_TIME = 2000;

    /**
     * 再按一次退出，返回新的上次按下时间
     */
    public static long twiceClickExit(long exitTime) {
        // Example: with exitTime 0, a press at 10000 ms is more than 2000 ms later, so it toasts
        // and returns 10000; a press at 11500 is 1500 ms later and exits.
        if (System.currentTimeMillis() - exitTime > EXIT_TIME) {
            ToastUtils.showShort("再按一次退出程序");
            return System.currentTimeMillis();
        }
        AppUtils.exitApp();
        return exitTime;
    }

    public static boolean isFastDoubleClick(long lastClickTime) {
        return System.currentTimeMillis() - lastClickTime < FAST_CLICK_TIME;
    }

    public static boolean isTopActivity(Activity activity) {
        return ActivityUtils.getTopActivity() == activity;
    }

    /**
     * 清除缓存，缓存清空返回1，否则返回0
     */
    public static int clearCache() {
        CleanUtils.cleanInternalCache();
        CleanUtils.cleanExternalCache();
        // Returns 1 only when both cache dirs together measure 0 bytes after cleaning.
        return cacheLength() == 0 ? 1 : 0;
    }

    public static String getCacheSize() {
        return formatFileSize(cacheLength());
    }

    private static long cacheLength() {
        return FileUtils.getLength(PathUtils.getInternalAppCachePath()) + FileUtils.getLength(PathUtils.getExternalAppCachePath());
    }

    /**
     * The thresholds are strict: 1023 gives "1023B", 1536 gives "1.50KB" and 1048576 gives
     * "1.00MB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static void deleteFiles(File dir) {
        FileUtils.deleteFilesInDir(dir);
    }

    /**
     * 把url中的中文等非ASCII字符转为UTF-8的%XX形式
     */
    public static String toUtf8String(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c < 128) {
                // ASCII, including spaces and '%', is kept as it is.
                sb.append(c);
                continue;
            }
            try {
                for (byte b : String.valueOf(c).getBytes("UTF-8")) {
                    // Every UTF-8 byte of a non-ASCII char is 0x80 or more, so each byte gives two
                    // hex digits: 'é' becomes "%C3%A9".
                    sb.append('%').append(Integer.toHexString(b & 0xff).toUpperCase());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 由设备硬件信息生成的设备号
     */
    public static String getUniquePsuedoID() {
        // A fixed prefix followed, for six build fields, by the last digit of each field's length;
        // for example, a 12-char BOARD adds 2.
        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        // The result is the same on a given build, so devices with equal fields and fingerprint
        // share an id.
        return new UUID(devIDShort.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    public static String readIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 0 when no Wi-Fi address is known, which falls back to utilcode's IPv4 lookup.
        int ip = wifiManager == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return NetworkUtils.getIPAddress(true);
        }
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    /**
     * 把图片保存到缓存目录
     */
    public static File saveFile(Bitmap bitmap, String name) {
        // A file of the same name is overwritten; it sits in the internal cache, so clearCache
        // deletes it.
        File file = new File(PathUtils.getInternalAppCachePath(), name);
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG);
        return file;
    }
}
