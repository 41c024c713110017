/*
 * Measures download speed once per second and sends it to the supplied Handler as message what
 * 100, with a "N KB/s" string as obj. startShowNetSpeed records a baseline of received kilobytes
 * and time, then schedules a self-reposting task. Each run compares the current counters with the
 * previous ones and moves the baseline forward. stopShowNetSpeed removes the pending task, which
 * ends the loop.
 */
package com.dormenix.shoplittlecat.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 网速显示：每秒把下行速度（如 "12 KB/s"）作为消息 100 发给 handler
 */
public class NetWorkSpeedUtils {

    private static final int INTERVAL = 1000;
    private Handler mHandler;
    private long lastTotalRxBytes;
    private long lastTimeStamp;

    /**
     * The task reposts itself after each run, so it repeats every INTERVAL ms until
     * removeCallbacks is called.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            showNetSpeed();
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public NetWorkSpeedUtils(Context context, Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * The baseline must be set before the first run, or the first reading would count every byte
     * received since boot.
     */
    public void startShowNetSpeed() {
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = SystemClock.elapsedRealtime();
        mHandler.postDelayed(task, INTERVAL);
    }

    public void stopShowNetSpeed() {
        mHandler.removeCallbacks(task);
    }

    private long getTotalRxBytes() {
        // Converts device-wide received bytes to whole KB; on devices where TrafficStats is
        // unsupported this returns 0, so the speed reads 0 KB/s.
        return TrafficStats.getTotalRxBytes() == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getTotalRxBytes() / 1024;
    }

    private void showNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = SystemClock.elapsedRealtime();
        // Example: 2048 KB, then 2560 KB, 1000 ms later gives (512 × 1000) / 1000 = 512 KB/s;
        // integer division drops any fraction.
        long speed = (nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp);
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        Message msg = mHandler.obtainMessage(100, speed + " KB/s");
        mHandler.sendMessage(msg);
    }
}
