/*
 * Requests event thumbnails from the current viewer's media object and passes each result to the
 * listener that asked for it. loadRecordImage and loadCloudImage start a request, keep the
 * caller's listener under the returned request id, and return that id. The constructor registers
 * this object as the native image and cloud-image listener, so results come back through
 * onGetImage and onGetCloudImage. Each of those finds the listener by id, calls it, then drops the
 * entry. getInstance rebuilds the shared instance whenever the viewer's media object has changed.
 */
package com.ixvevan.client.business;

import com.bumptech.glide.Glide;
import com.ixvevan.client.constant.HmError;

import java.util.HashMap;
import java.util.Map;

public class EventImageManager implements NativeInternal.GetCloudImageListener, NativeInternal.GetImageListener {

    private static EventImageManager instance = null;

    /**
     * Pending requests keyed by the id the media viewer returned. An entry is removed only after
     * its listener has been called, so entries stay here until a result arrives.
     */
    private Map<Integer, NativeInternal.GetImageListener> recordCallbacks = new HashMap<>();
    private Map<Integer, NativeInternal.GetCloudImageListener> cloudCallbacks = new HashMap<>();

    /**
     * Media viewer captured at construction; getInstance compares it with the current one to
     * detect a restarted SDK.
     */
    private HMViewerMedia mediaViewer;

    public EventImageManager() {
        mediaViewer = HMViewer.getInstance().getHmViewerMedia();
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

    /**
     * The listener is stored under the id that getRecordEventImage returns, and onGetImage later
     * matches results against that id.
     */
    public int loadRecordImage(String deviceId, String localEid, String cloudEid, NativeInternal.GetImageListener listener) {
        int requestId = mediaViewer.getRecordEventImage(deviceId, localEid, cloudEid);
        recordCallbacks.put(requestId, listener);
        return requestId;
    }

    public int loadCloudImage(String deviceId, String cloudEid, NativeInternal.GetCloudImageListener listener) {
        int requestId = mediaViewer.getCloudEventImage(deviceId, cloudEid);
        cloudCallbacks.put(requestId, listener);
        return requestId;
    }

    @Override
    public void onGetCloudImage(int requestId, String imagePath, HmError hmError) {
        NativeInternal.GetCloudImageListener callback = cloudCallbacks.get(requestId);
        if (callback == null) {
            return;
        }

        callback.onGetCloudImage(requestId, imagePath, hmError);
        cloudCallbacks.remove(requestId);
    }

    @Override
    public void onGetImage(int requestId, byte[] image, HmError hmError) {
        NativeInternal.GetImageListener callback = recordCallbacks.get(requestId);
        if (callback == null) {
            return;
        }

        callback.onGetImage(requestId, image, hmError);
        recordCallbacks.remove(requestId);
    }
}
