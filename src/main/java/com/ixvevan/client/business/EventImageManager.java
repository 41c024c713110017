package com.ixvevan.client.business;

import com.bumptech.glide.Glide;
import com.ixvevan.client.constant.HmError;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes native image results back to the listener of the request that asked for them, keyed by
 * the request id the native call returns.
 */
public class EventImageManager implements NativeInternal.GetCloudImageListener, NativeInternal.GetImageListener {

    private static EventImageManager instance = null;

    private Map<Integer, NativeInternal.GetImageListener> recordCallbacks = new HashMap<>();
    private Map<Integer, NativeInternal.GetCloudImageListener> cloudCallbacks = new HashMap<>();

    private HMViewerMedia mediaViewer;

    public EventImageManager() {
        mediaViewer = HMViewer.getInstance().getHmViewerMedia();
        // Registers this object as the native image listener so that results reach the maps below.
        HMViewer.getInstance().getNativeInternal().setGetImageListener(this);
        HMViewer.getInstance().getNativeInternal().setGetCloudImageListener(this);
    }

    public static EventImageManager getInstance() {
        if (instance == null || instance.mediaViewer != HMViewer.getInstance().getHmViewerMedia()) {
            // Lazily creates the one shared instance, locking on Glide.class, and again for the new
            // viewer once the SDK was destroyed and started again.
            synchronized (Glide.class) {
                if (instance == null || instance.mediaViewer != HMViewer.getInstance().getHmViewerMedia()) {
                    instance = new EventImageManager();
                }
            }
        }
        return instance;
    }

    public int loadRecordImage(String eventId, String deviceId, String imageId, NativeInternal.GetImageListener listener) {
        int request = mediaViewer.getRecordEventImage(eventId, deviceId, imageId);
        // A repeated request id replaces the listener stored for it.
        recordCallbacks.put(request, listener);
        return request;
    }

    public int loadCloudImage(String eventId, String imageId, NativeInternal.GetCloudImageListener listener) {
        int request = mediaViewer.getCloudEventImage(eventId, imageId);
        cloudCallbacks.put(request, listener);
        return request;
    }

    @Override
    public void onGetCloudImage(int i, String s, HmError hmError) {
        NativeInternal.GetCloudImageListener callback = cloudCallbacks.get(i);
        // Results for unknown or already answered ids are dropped.
        if (callback == null) {
            return;
        }

        callback.onGetCloudImage(i, s, hmError);
        // Removed after delivery, so each request id is answered once.
        cloudCallbacks.remove(i);
    }

    @Override
    public void onGetImage(int i, byte[] bytes, HmError hmError) {
        NativeInternal.GetImageListener callback = recordCallbacks.get(i);
        if (callback == null) {
            return;
        }

        callback.onGetImage(i, bytes, hmError);
        recordCallbacks.remove(i);
    }
}
