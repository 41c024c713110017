/*
 * Plays back recordings of one device on an HMTimeLineView that fills the screen. The device id
 * and title come from intent extras, and the device info decides between the cloud and the record
 * timeline mode. The lifecycle methods pause the stream in onStop, resume it in onStart and
 * release the view in onDestroy.
 */
package com.dormenix.shoplittlecat.videoModule;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dormenix.shoplittlecat.activity.BaseActivity;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMTimeLineView;
import com.ixvevan.client.business.HMViewer;

/**
 * 视频回放页面：设备开通云存储时看云端时间轴，否则看录像时间轴
 */
public class VideoPlayBackActivity extends BaseActivity {

    private HMTimeLineView hmTimeLineView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hmTimeLineView = new HMTimeLineView(this);
        setContentView(hmTimeLineView);
        String deviceId = getIntent().getStringExtra("deviceId");
        // Returns the cached info for this id; an unknown id yields null, which the next line
        // handles.
        DeviceInfo deviceInfo = HMViewer.getInstance().getHmViewerDevice().getDeviceInfo(deviceId);
        // Example: a null device info, or a cloud flag of 0, selects TIME_LINE_MODE_RECORD, and a
        // flag of 1 selects TIME_LINE_MODE_CLOUD.
        int mode = deviceInfo != null && deviceInfo.getCloudOpenFlag() == 1
                ? HMTimeLineView.TIME_LINE_MODE_CLOUD : HMTimeLineView.TIME_LINE_MODE_RECORD;
        hmTimeLineView.setDeviceName(getIntent().getStringExtra("title"));
        hmTimeLineView.startTimeLine(deviceId, "", mode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs right after onCreate, so continueStream is called once on the first
        // launch too.
        hmTimeLineView.continueStream();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with continueStream in onStart, so the stream runs only while the page is
        // visible.
        hmTimeLineView.stopStream();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the timeline view's resources; the view is not usable after this.
        hmTimeLineView.destroy();
    }
}
