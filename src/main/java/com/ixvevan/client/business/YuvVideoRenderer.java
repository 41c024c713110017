/*
 * Pulls decoded video frames into Y, U and V byte planes on each onDrawFrame and passes them to a
 * VrController to update a texture and display it. setVideoParams sizes the planes and stores the
 * distortion parameters. Each draw fetches the planes for the video handle from the viewer's media
 * layer. If the decoder reports a different frame size, the planes are reallocated and that frame
 * is skipped. The draw path also raises the first-frame and timestamp callbacks. captureBitmap
 * repacks the last planes as NV21 and returns them as a JPEG-decoded Bitmap. Nothing draws until
 * setVideoHandle has been given a positive handle and setVideoParams has run.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.ixvevan.client.bean.VideoDistortion;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.MainThreadRunner;

import java.io.ByteArrayOutputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class YuvVideoRenderer implements GLSurfaceView.Renderer {

    private final String TAG = YuvVideoRenderer.class.getSimpleName();
    private VrController renderCore;
    /**
     * Planes are in I420 layout: Y holds width*height bytes, and U and V hold a quarter of that
     * each. They are replaced as whole arrays on any size change, never resized in place.
     */
    private byte[] yData, uData, vData;

    private int frameWidth;
    private int frameHeight;
    /**
     * Passed unchanged to updateTexture on every draw; nothing in this class changes it.
     */
    private int gridSize = 3;
    private int yuvFrameSize;
    private int yuvFrameSizeQuarter;
    private int sumSize;
    /**
     * Set by requestSizeReset and cleared by the next setVideoParams call, which then seeds
     * videoSize with that call's size.
     */
    private boolean isChanged=false;
    private long videoHandle;
    /**
     * Index 0 is the width and index 1 the height as last written by getYUVData, or as seeded
     * after a reset; each draw compares them with frameWidth and frameHeight.
     */
    private int[] videoSize = new int[2];
    /**
     * Output array for getYUVData; only index 0 is read, as the frame timestamp.
     */
    private int[] frameInfo = new int[3];
    private HMMediaRenderView.FirstVideoFrameShowCallback mFirstVideoFrameShowCallback;
    private HMMediaRenderView.TimeStampChangedCallback mTimeStampChangedCallback;
    private MainThreadRunner mainThreadRunner;
    private boolean isFirstFrame = true;
    private VRMode mode;
    private VideoDistortion distortion_param;
    private float distortion_scale;
    /**
     * Becomes true on the first successful fetch and stays true until resetFrameState. It gates
     * the first-frame callback and turns off the all-zero skip in onDrawFrame.
     */
    private boolean hasHadYUVData = false;

    /**
     * The mode is kept for onSurfaceCreated; the controller is created now but initialised only
     * once a GL surface exists.
     */
    YuvVideoRenderer(Context context, VRMode mode) {
        this.mode = mode;
        renderCore = new VrController(context);
    }

    public void setVideoHandle(long handle) {
        this.videoHandle = handle;
    }

    public void setFrameCallback(MainThreadRunner runner) {
        mainThreadRunner = runner;
    }

    public void requestSizeReset() {
        this.isChanged = true;
    }

    /**
     * set yuv frame width height
     */
    public void setVideoParams(int w, int h, float distortion_scale, VideoDistortion param) {
        // Reallocates all three planes, so earlier pixel data is lost. For example, 1280x720 gives
        // a 921600-byte Y plane and 230400-byte U and V planes.
        HmLog.i(TAG, "setVideoParamInfo width:" + w + ",height:" + h);
        this.frameWidth = w;
        this.frameHeight = h;
        this.distortion_scale = distortion_scale;
        this.distortion_param = param;
        yuvFrameSize = frameWidth * frameHeight;
        yuvFrameSizeQuarter = yuvFrameSize / 4;
        sumSize = frameWidth * frameHeight * 3 /2;
        yData = new byte[yuvFrameSize];
        uData = new byte[yuvFrameSizeQuarter];
        vData = new byte[yuvFrameSizeQuarter];
        // videoSize is overwritten only after requestSizeReset; otherwise it keeps the decoder's
        // last reported size, which can force a resize in onDrawFrame.
        if (isChanged) {
            isChanged = false;
            videoSize[0] = w;
            videoSize[1] = h;
        }
    }

    /**
     * This changes the controller's projection only. The mode field is left as it is, so
     * onSurfaceCreated still applies the constructor's mode.
     */
    public void setVrMode(VRMode mode) {
        renderCore.setProjectionMode(mode.intValue());
    }

    public void setGyroEnabled(boolean enable) {
        renderCore.enableAutoCruise(enable);
    }

    public void setJoystickDirection(VRVirtualJoysticDirection direction) {
        renderCore.handleJoystick(direction);
    }

    public void setFirstFrameCallback(HMMediaRenderView.FirstVideoFrameShowCallback callback) {
        this.mFirstVideoFrameShowCallback = callback;
    }

    public void setTimeStampCallback(HMMediaRenderView.TimeStampChangedCallback callback) {
        this.mTimeStampChangedCallback = callback;
    }

    public VrController getRenderCore() {
        return renderCore;
    }


    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // Runs on the GL thread: initialisation comes first, then the projection is set from the
        // same mode.
        renderCore.initRenderManager(mode.intValue());
        renderCore.setProjectionMode(mode.intValue());
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        if (renderCore == null)
            return;
        renderCore.setSize(width, height);
    }
    private Thread mThread;
    @Override
    public void onDrawFrame(GL10 gl10) {
        if (mainThreadRunner != null)
            mainThreadRunner.drain();
        // A non-null yData means setVideoParams has run, which also means distortion_param has
        // been assigned before updateTexture reads it.
        if (videoHandle <= 0 || renderCore == null || yData == null || uData == null || vData == null) {
            return;
        }
        // Kept so that release can interrupt and join the thread that last drew.
        mThread = Thread.currentThread();

        boolean isAllZero = false;
        int timeStamp = 0;
        // On success the three planes and videoSize are filled, and frameInfo[0] is taken as the
        // frame's timestamp.
        if (HMViewer.getInstance().getHmViewerMedia().getYUVData(videoHandle, yData, uData, vData,videoSize, frameInfo) == HmError.HM_OK.intValue()) {
            hasHadYUVData = true;
            timeStamp = frameInfo[0];
        }else {
            // A failed fetch leaves the buffers untouched. After any success, the last frame is
            // therefore drawn again with timeStamp 0 and no timestamp callback.
            if(!hasHadYUVData) {
                // 尚未取到过数据时，Y 分量前 100 字节全为 0 则不渲染
                for (int i = 0; i < 100; i++) {
                    if (yData[i] != 0) {
                        isAllZero = false;
                        break;
                    } else {
                        isAllZero = true;
                    }
                }
                if (isAllZero) {
                    Log.e(TAG, "onDrawFrame: yuv isAllZero");
                    return;
                }else{
                    Log.e(TAG, "onDrawFrame: #############################");
                }
            }
        }

        // Parsed as (w>0 && w!=frameWidth) || (h>0 && h!=frameHeight), so a reported zero is
        // ignored. Example: planes for 1280x720 and a reported size of 1920x1080 give new planes
        // of 2073600 and 518400 bytes, and this frame is skipped.
        if (videoSize[0] >0&&videoSize[0] != frameWidth || videoSize[1] > 0 &&videoSize[1] != frameHeight) {//the decode video size isn't equal yuv size
            Log.e(TAG, "onDrawFrame: getWidth:"+videoSize[0]+",getHeight:"+videoSize[1]+",yuv_w:"+frameWidth+",yuv_h:"+frameHeight);
            frameWidth = videoSize[0];
            frameHeight = videoSize[1];
            yuvFrameSize = frameWidth * frameHeight;
            yuvFrameSizeQuarter = yuvFrameSize / 4;
            sumSize = frameWidth * frameHeight * 3 /2;
            yData = new byte[yuvFrameSize];
            uData = new byte[yuvFrameSizeQuarter];
            vData = new byte[yuvFrameSizeQuarter];
            return;
        }

        /**
         * 回调首帧显示
         */
        if(hasHadYUVData && mFirstVideoFrameShowCallback != null && isFirstFrame) {
            isFirstFrame = false;
            mFirstVideoFrameShowCallback.onFirstVideoFrameShow();
        }

        // A timestamp of zero means this draw had no successful fetch, so no callback is made.
        if(timeStamp >0 && mTimeStampChangedCallback != null){
            mTimeStampChangedCallback.onTimeStampChanged(timeStamp);
        }
        // The texture upload precedes update and display; the distortion values are narrowed to
        // float for the controller.
        renderCore.updateTexture(frameWidth, frameHeight, gridSize, distortion_scale,
                yData, uData, vData, (float) distortion_param.getFx(), (float) distortion_param.getFy(), (float) distortion_param.getA(),
                (float) distortion_param.getB(), (float) distortion_param.getScale());
        renderCore.update();
        renderCore.display();
    }

    public Bitmap captureBitmap() {
        YuvImage image = createYuvImage();
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 100, bos);
        byte[] jpegData = bos.toByteArray();
        bos.reset();
        Bitmap bmp = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bmp;
    }

    /**
     * 创建YuvImage 进行二次处理
     */
    private YuvImage createYuvImage() {
        // Returns null when setVideoParams has not run or either dimension is zero, so
        // captureBitmap returns null too.
        if (yData == null || uData == null || vData == null || frameWidth == 0 || frameHeight == 0)
            return null;
        byte[] data = new byte[frameWidth * frameHeight * 3 / 2];
        int ySize = frameWidth * frameHeight;
        System.arraycopy(yData, 0, data, 0, ySize);
        // I420(YYYYYYYY:UU:VV)   YUV_420_888(YYYYYYYY:UV:UV / YYYYYYYY:VU:VU)
        for (int i = 0, k = 0; i < frameHeight/2; i++) {
            for (int j = 0; j < frameWidth/2; j++) {
                data[ySize++] = vData[k];
                data[ySize++] =  uData[k];
                k++;
            }
        }
        boolean isAllZero = false;
        // Only the first 100 bytes are checked, and they all lie in the copied Y data.
        for(int i=0;i<100;i++){
            if(data[i] != 0){
                isAllZero = false;
                break;
            }else {
                isAllZero = true;
            }
        }
        if(isAllZero){
            HmLog.e(TAG,"createYuvImage yuv is zero");
            return null;
        }
        return new YuvImage(data, ImageFormat.NV21, frameWidth, frameHeight, null);
    }

    /**
     * 重置首帧状态，使首帧回调可再次触发
     */
    public void resetFrameState() {
        isFirstFrame = true;
        // Clearing this also turns the all-zero skip in onDrawFrame back on until the next
        // successful fetch.
        hasHadYUVData = false;
    }

    /**
     * Interrupts and waits for the last drawing thread, then destroys the controller. Any
     * exception, including interruption while joining, is only printed.
     */
    public void release(){
        try {
            if(mThread!=null) {
                mThread.interrupt();
                mThread.join();
                mThread = null;
            }
            renderCore.destroy();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
