/*
 * Factory that Glide calls to create the HMRecordImageModel-to-ByteBuffer loader. build ignores
 * the multi-model factory and returns a new HMRecordImageLoader, and teardown has nothing to
 * release.
 */
package com.ixvevan.client.glide.recordImage;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

public class HMRecordImageModelLoaderFactory implements ModelLoaderFactory<HMRecordImageModel, ByteBuffer> {
  @NonNull
  @Override
  public ModelLoader<HMRecordImageModel, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
    return new HMRecordImageLoader();
  }

  @Override
  public void teardown() {

  }
}
