package com.ixvevan.client.callback;

/**
 * 下载文件回调接口
 */
public interface DownloadMediaCallback {
    /**
     * 文件下载进度回调
     */
    void onVideoDownloadProgress(long sessionId, int percentValue, int errorCode);
}
