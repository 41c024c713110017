/*
 * Fetches a cloud event image for Glide as a ByteBuffer. loadData passes the device id and cloud
 * eid to the EventImageManager singleton and stores the request id it returns. The listener checks
 * each reply against that id, reads the file at the reported path, strips an eight-byte header and
 * hands the payload to Glide's callback. For devices that HMUtil reports as fish cameras, the
 * payload is first decoded, cropped and re-encoded as PNG. cancel uses the stored id to stop the
 * pending request through the viewer media object.
 */
package com.ixvevan.client.glide.cloudImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.ixvevan.client.business.EventImageManager;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class HMCloudDataFetcher implements DataFetcher<ByteBuffer> {

  /**
   * Log tag, set to the class's simple name.
   */
  private final String TAG = HMCloudDataFetcher.class.getSimpleName();
  private HMCloudImageModel cloudImageModel;
  /**
   * Id returned by loadCloudImage. Replies that carry any other id fail the load, and cancel
   * passes this id on.
   */
  private int imageReqId;

  public HMCloudDataFetcher(HMCloudImageModel cloudImageModel) {
    this.cloudImageModel = cloudImageModel;
  }

  @Override
  public void loadData(@NonNull Priority priority,
      @NonNull final DataCallback<? super ByteBuffer> callback) {
    // The request id is kept in a field so that both the listener and cancel can refer to this
    // load.
    imageReqId = EventImageManager
        .getInstance().loadCloudImage(cloudImageModel.getDeviceId(),
            cloudImageModel.getCloudEid(), new NativeInternal.GetCloudImageListener() {
              @Override
              public void onGetCloudImage(int requestId, String imagePath,
                  HmError hmError) {
                Log.i(TAG, "onGetImage imageReqId:" + imageReqId + ",requestId:"
                    + requestId + ",filename:" + imagePath + ",hmError:"
                    + hmError);
                // Only a reply with this request's id, HM_OK and a non-empty path is used. Any
                // other reply, and a file that holds no image, fails the load.
                if (imageReqId == requestId && hmError == HmError.HM_OK
                    && !TextUtils.isEmpty(imagePath)) {
                  byte[] data = HMUtil.readFile(imagePath);
                  if (data == null || data.length <= 0) {
                    Log.e(TAG, "onGetCloudImage fail data is null");
                    callback.onLoadFailed(new Exception("onGetCloudImage fail data is null"));
                    return;
                  }
                  // The length field sits in bytes 4 to 7, so a file shorter than the header fails
                  // here instead of reading past the array.
                  if (data.length < 8) {
                    callback.onLoadFailed(new Exception("onGetCloudImage fail data too short"));
                    return;
                  }
                  // bytes 4..7 hold the length of the image payload that starts at offset 8
                  byte[] temp = new byte[4];
                  System.arraycopy(data, 4, temp, 0, temp.length);
                  int length = HMUtil.byteArrayToInt(temp);
                  // Example: a 1008-byte file may declare at most 1000 payload bytes. A declared
                  // length of 0, a negative value or 1001 all fail the load.
                  if (length <= 0 || length > data.length - 8) {
                    callback.onLoadFailed(new Exception("onGetCloudImage fail bad length:" + length));
                    return;
                  }
                  byte[] buffer = new byte[length];
                  System.arraycopy(data, 8, buffer, 0, buffer.length);
                  ByteBuffer content;
                  // Fish camera images are decoded, cropped by HMUtil.cropFishBitmap and
                  // compressed again. PNG ignores the quality value of 100, so the re-encoding is
                  // lossless.
                  if (HMUtil.isFishCamera(cloudImageModel.getDeviceId())) {
                    Bitmap bitmap = BitmapFactory
                        .decodeByteArray(buffer, 0, buffer.length);
                    Bitmap croppedImage = HMUtil.cropFishBitmap(bitmap);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    croppedImage
                        .compress(Bitmap.CompressFormat.PNG, 100, bos);
                    content = ByteBuffer.wrap(bos.toByteArray());
                  } else {
                    // Other devices get the payload bytes as they are, wrapped without a further
                    // copy.
                    content = ByteBuffer.wrap(buffer);
                  }
                  Log.i(TAG, "onGetCloudImage success");
                  callback.onDataReady(content);
                } else {
                  callback.onLoadFailed(new Exception("onGetCloudImage fail:" + hmError));
                }
              }
            });
    Log.i(TAG, "loadData imageReqId:" + imageReqId);
  }

  @Override
  public void cleanup() {
    HmLog.i(TAG, "cleanup");
  }

  @Override
  public void cancel() {
    HmLog.i(TAG, "cancel:" + imageReqId);
    // Cancels through the viewer media rather than EventImageManager, using the id saved in
    // loadData. If loadData has not run, the id is still 0.
    HMViewer.getInstance().getHmViewerMedia().cancelGetCloudEventImage(imageReqId);
  }

  @NonNull
  @Override
  public Class<ByteBuffer> getDataClass() {
    return ByteBuffer.class;
  }

  @NonNull
  @Override
  public DataSource getDataSource() {
    // Tells Glide the data was fetched from a remote source, which Glide weighs when it decides
    // what to keep in its disk cache.
    return DataSource.REMOTE;
  }
}
