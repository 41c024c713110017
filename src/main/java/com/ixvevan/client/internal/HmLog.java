/*
 * Wraps Android logging so that each message also goes to NativeClient.writeLog as
 * "tag-->message". A static switch turns both outputs off. Each level method catches an
 * UnsatisfiedLinkError from the native call, such as when the native library is not loaded, and
 * reports it through Log.e instead of crashing. By then the Android log line has already been
 * written.
 */
package com.ixvevan.client.internal;

import android.util.Log;

import com.ixvevan.client.business.NativeClient;

public class HmLog {

  /**
   * One setting shared by every caller in the process. It stays true until enableLog(false) is
   * called.
   */
  private static boolean enabled = true;

  public static void enableLog(boolean isEnabled) {
    enabled = isEnabled;
  }

  public static void v(String tag, String msg) {
    try {
      if (enabled) {
        Log.v(tag, msg);
        NativeClient.writeLog(tag + "-->" + msg);
      }
    } catch (UnsatisfiedLinkError e) {
      Log.e(tag, "error: " + e.toString());
    }
  }

  public static void d(String tag, String msg) {
    try {
      if (enabled) {
        Log.d(tag, msg);
        NativeClient.writeLog(tag + "-->" + msg);
      }
    } catch (UnsatisfiedLinkError e) {
      Log.e(tag, "error: " + e.toString());
    }
  }

  public static void i(String tag, String msg) {
    try {
      if (enabled) {
        Log.i(tag, msg);
        NativeClient.writeLog(tag + "-->" + msg);
      }
    } catch (UnsatisfiedLinkError e) {
      Log.e(tag, "error: " + e.toString());
    }
  }

  public static void w(String tag, String msg) {
    try {
      if (enabled) {
        Log.w(tag, msg);
        NativeClient.writeLog(tag + "-->" + msg);
      }
    } catch (UnsatisfiedLinkError e) {
      Log.e(tag, "error: " + e.toString());
    }
  }

  public static void e(String tag, String msg) {
    try {
      if (enabled) {
        Log.e(tag, msg);
        NativeClient.writeLog(tag + "-->" + msg);
      }
    } catch (UnsatisfiedLinkError e) {
      Log.e(tag, "error: " + e.toString());
    }
  }
}
