package com.ixvevan.client.callback;

/**
 * 启动回调
 */
public interface StartCallback {
    /**
     * 启动成功回调
     */
    void onStartSuccess();

    /**
     * 启动失败回调
     */
    void onStartFail(String reason);
}
