/*
 * Glide model loader that turns an HMCloudImageModel into load data. The model itself, wrapped in
 * an ObjectKey, is the cache key, and a new HMCloudDataFetcher does the fetch. handles accepts
 * every model.
 */
package com.ixvevan.client.glide.cloudImage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

public class HMCloudImageLoader implements ModelLoader<HMCloudImageModel, ByteBuffer> {
  @Nullable
  @Override
  public LoadData<ByteBuffer> buildLoadData(@NonNull HMCloudImageModel model, int width,
      int height, @NonNull Options options) {
    return new LoadData<>(new ObjectKey(model),
        new HMCloudDataFetcher(model));
  }

  @Override
  public boolean handles(@NonNull HMCloudImageModel model) {
    return true;
  }
}
