/*
 * Loads event thumbnails into an ImageView through Glide by wrapping a device id and event ids in
 * a model object. Glide passes that model to the loaders registered in HMGlideModule, which fetch
 * the bytes. Both load methods follow the same order: return early if the hosting activity is
 * destroyed, fill the model, then start the request with a placeholder and full disk caching. One
 * lazily created instance is shared through getInstance.
 */
package com.ixvevan.client.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixvevan.client.glide.cloudImage.HMCloudImageModel;
import com.ixvevan.client.glide.recordImage.HMRecordImageModel;

/**
 * 图片下载管理类
 */
public class GlideImageManager {
    private static GlideImageManager instance;

    public static GlideImageManager getInstance() {
        if (instance == null) {
            // Double-checked creation, locking on the Glide class object.
            synchronized (Glide.class) {
                if (instance == null) {
                    instance = new GlideImageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载录像事件图片（本地EventID与云端EventID）。
     */
    public void requestRecordEventImage(Context context, String deviceId, String localEid, String cloudEid, ImageView imageView, int placeholder) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            // Glide.with rejects a destroyed activity, so the load is skipped; on API 17 and above
            // the context must be an Activity or this cast throws.
            if(((Activity)context).isDestroyed()){
                return;
            }
        }

        HMRecordImageModel imageModel = new HMRecordImageModel();
        imageModel.setDeviceId(deviceId);
        imageModel.setLocalEid(localEid);
        imageModel.setCloudEid(cloudEid);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(imageModel).apply(requestOptions).into(imageView);
    }

    /**
     * 加载云端事件图片。
     */
    public void requestCloudEventImage(Context context, String deviceId, String cloudEid, ImageView imageView, int placeholder) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            // Same destroyed-activity guard and Activity precondition as the record image method.
            if(((Activity)context).isDestroyed()){
                return;
            }
        }
        HMCloudImageModel imageModel = new HMCloudImageModel();
        imageModel.setDeviceId(deviceId);
        imageModel.setCloudEid(cloudEid);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(imageModel).apply(requestOptions).into(imageView);
    }
}
