/*
 * Fetches a recorded event image for Glide as a ByteBuffer. loadData passes the device id, local
 * eid and cloud eid to EventImageManager and keeps the request id it returns. The listener
 * forwards the image bytes to Glide only when a reply matches that id and reports HM_OK. cancel
 * stops the pending request through the viewer media object, using the same id. The bytes arrive
 * in memory and are passed on without any header parsing.
 */
package com.ixvevan.client.glide.recordImage;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.ixvevan.client.business.EventImageManager;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;

import java.nio.ByteBuffer;

public class HMRecordDataFetcher implements DataFetcher<ByteBuffer> {

  private final String TAG = HMRecordDataFetcher.class.getSimpleName();
  private HMRecordImageModel recordImageModel;
  /**
   * Request id from loadRecordImage. It is matched against each reply and passed to cancel.
   */
  private int imageReqId;

  public HMRecordDataFetcher(HMRecordImageModel recordImageModel) {
    this.recordImageModel = recordImageModel;
  }

  @Override
  public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super ByteBuffer> callback) {
    imageReqId = EventImageManager.getInstance().loadRecordImage(recordImageModel.getDeviceId(), recordImageModel.getLocalEid(),
        recordImageModel.getCloudEid(), new NativeInternal.GetImageListener() {
          @Override
          public void onGetImage(int requestId, byte[] image, HmError hmError) {
            Log.i(TAG, "onGetImage requestId:" + requestId + ",hmError:" + hmError);
            // Replies with a different id or an error fail the load. wrap shares the received
            // array rather than copying it.
            if (imageReqId == requestId && hmError == HmError.HM_OK) {
              ByteBuffer content = ByteBuffer.wrap(image);
              callback.onDataReady(content);
            } else {
              callback.onLoadFailed(new Exception("onGetImage fail:" + hmError));
            }
          }
        });
    Log.i(TAG, "loadData imageReqId:" + imageReqId);
  }

  @Override
  public void cleanup() {
  }

  @Override
  public void cancel() {
    HmLog.i(TAG, "cancel:" + imageReqId);
    // Uses the record-image cancel call, the counterpart of loadRecordImage.
    HMViewer.getInstance().getHmViewerMedia().cancelGetRecordEventImage(imageReqId);
  }

  @NonNull
  @Override
  public Class<ByteBuffer> getDataClass() {
    return ByteBuffer.class;
  }

  @NonNull
  @Override
  public DataSource getDataSource() {
    // Reports the image to Glide as data fetched from a remote source.
    return DataSource.REMOTE;
  }
}
