/*
 * Receives the disk cache size in megabytes and the result of clearing that cache, each tied to a
 * request id.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

/**
 * 本地缓存回调
 */
public interface CacheCallback {
    void onGetDiskCacheSize(int requestId, int sizeInMB);

    void onClearDiskCache(int requestId, HmError errorCode);
}
