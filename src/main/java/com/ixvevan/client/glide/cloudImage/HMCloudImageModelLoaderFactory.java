/*
 * Factory that Glide calls to create the HMCloudImageModel-to-ByteBuffer loader. build ignores the
 * multi-model factory and returns a new HMCloudImageLoader, and teardown has nothing to release.
 */
package com.ixvevan.client.glide.cloudImage;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

public class HMCloudImageModelLoaderFactory implements ModelLoaderFactory<HMCloudImageModel, ByteBuffer> {
  @NonNull
  @Override
  public ModelLoader<HMCloudImageModel, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
    return new HMCloudImageLoader();
  }

  @Override
  public void teardown() {

  }
}
