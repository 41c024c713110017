/*
 * Reports three stages of an update: a version check with its UpdateMode level, download URL and
 * size; download progress; and install progress with an UpdateStatus. Each stage carries an
 * HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateMode;
import com.ixvevan.client.constant.UpdateStatus;

/**
 * 版本检查、下载与升级回调
 */
public interface UpdateCallback {
    void onCheckVersionNotice(String newVersion, UpdateMode newVersionLevel, String downloadUrl, int fileSize, HmError errorCode);

    void onDownloadVersionStatus(String version, int progress, HmError errorCode);

    void onUpdateVersionStatus(String version, UpdateStatus updateStatus, int progress, HmError errorCode);
}
