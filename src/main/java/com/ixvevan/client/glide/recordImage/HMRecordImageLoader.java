/*
 * Glide model loader that turns an HMRecordImageModel into load data. The model itself, wrapped in
 * an ObjectKey, is the cache key, and a new HMRecordDataFetcher does the fetch. handles accepts
 * every model.
 */
package com.ixvevan.client.glide.recordImage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.nio.ByteBuffer;

public class HMRecordImageLoader implements ModelLoader<HMRecordImageModel, ByteBuffer> {
  @Nullable
  @Override
  public LoadData<ByteBuffer> buildLoadData(@NonNull HMRecordImageModel model, int width,
      int height, @NonNull Options options) {
    return new LoadData<>(new ObjectKey(model),
        new HMRecordDataFetcher(model));
  }

  @Override
  public boolean handles(@NonNull HMRecordImageModel model) {
    return true;
  }
}
