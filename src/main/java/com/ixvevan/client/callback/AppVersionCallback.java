/*
 * Carries notice of a newer app version with its download URL, MD5 and file size.
 */
package com.ixvevan.client.callback;

/**
 * App新版本通知
 */
public interface AppVersionCallback {
    void onAppVersionNotice(String version, String url, String md5, int fileSize);
}
