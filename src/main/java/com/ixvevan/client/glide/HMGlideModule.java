/*
 * Registers the loader factories that let Glide turn the record and cloud image models into raw
 * ByteBuffer data.
 */
package com.ixvevan.client.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.ixvevan.client.glide.cloudImage.HMCloudImageModel;
import com.ixvevan.client.glide.cloudImage.HMCloudImageModelLoaderFactory;
import com.ixvevan.client.glide.recordImage.HMRecordImageModel;
import com.ixvevan.client.glide.recordImage.HMRecordImageModelLoaderFactory;

import java.nio.ByteBuffer;

/**
 * The SDK's registrations; the app's own @GlideModule (MyGlideModule) extends this, so Glide's
 * annotation processor finds one app-level module.
 */
public class HMGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // prepend places these loaders ahead of any already registered for the same model and data
        // types, so they are tried first; Glide then decodes the ByteBuffer with its standard
        // decoders.
        registry.prepend(HMRecordImageModel.class, ByteBuffer.class, new HMRecordImageModelLoaderFactory());
        registry.prepend(HMCloudImageModel.class, ByteBuffer.class, new HMCloudImageModelLoaderFactory());
    }
}
