/*
 * Wraps runtime permission checks and requests for an Activity. Both request methods return at
 * once below Android 6.0, where permissions are granted at install. Request results arrive in the
 * Activity's onRequestPermissionsResult under the given request code.
 */
package com.dormenix.shoplittlecat.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * 请求权限
     */
    public static void requestPermissions(Activity activity, String permission,int requestPermission) {
        String[] permissions = new String[1];
        permissions[0] = permission;
        //如果在android6.0以下,就不用动态请求权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        int permissionState = ContextCompat.checkSelfPermission(activity, permissions[0]);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, permissions, requestPermission);
            return;
        }
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(final Activity activity, String[] permissions, int requestPermission) {
        boolean havePermissions = true;

        List<String> permissionList = new ArrayList<>();

        //如果在android6.0以下,就不用动态请求权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        // havePermissions ends true only if every entry is granted, while permissionList keeps
        // just the denied ones. With CAMERA granted and RECORD_AUDIO denied, only RECORD_AUDIO is
        // requested. An empty array requests nothing.
        for (int i = 0; i < permissions.length; i++) {
            int permissionState = ContextCompat.checkSelfPermission(activity, permissions[i]);
            if (havePermissions && permissionState == PackageManager.PERMISSION_GRANTED) {
                havePermissions = true;
            } else {
                havePermissions = false;
            }
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permissions[i]);
            }
        }

        if (!havePermissions) {
            ActivityCompat.requestPermissions(activity,
                    permissionList.toArray(new String[permissionList.size()]), requestPermission);
        }
    }


    /**
     * 检查权限
     */
    public static boolean checkPermission(Activity activity, String permission) {
        // Unlike the array overload, this uses ContextCompat on every API level.
        int permissionState = ContextCompat.checkSelfPermission(activity, permission);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查权限
     */
    public static boolean checkPermission(Activity activity, String[] permissions) {
        boolean result = true;
        for (int i = 0; i < permissions.length; i++) {
            int permissionState;
            // Below API 23, PermissionChecker is used; it can also report a permission as denied
            // through app ops.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionState = ContextCompat.checkSelfPermission(activity, permissions[i]);
            } else {
                permissionState = PermissionChecker.checkSelfPermission(activity, permissions[i]);
            }
            // result turns false at the first permission that is not granted and stays false; an
            // empty array returns true.
            if (result && permissionState == PackageManager.PERMISSION_GRANTED) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
}
