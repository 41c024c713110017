/*
 * Renders a live video stream with OpenGL ES 2.0 on a GLSurfaceView's GL thread. Each onDrawFrame
 * takes the latest decoded YUV planes for liveStreamId from HMViewer's media object, or, on the
 * hardware path, encoded data passed through HardwareDecoder. It uploads them as luminance
 * textures and draws one quad whose fragment shader converts YUV to RGB. Placement comes only from
 * glViewport: onSurfaceChanged sizes the viewport per VideoRenderType and renderMode, and setZoom,
 * setPan and saveViewport adjust it under the object's lock. setVideoSize must allocate the plane
 * arrays and onSurfaceCreated must build programs and textures before anything is drawn;
 * captureBitmap repacks the last planes as NV21.
 */
package com.ixvevan.client.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class HmGLRenderer implements GLSurfaceView.Renderer,
        HardwareDecoder.DecoderFormatListener {
    /**
     * Stream whose frames are fetched; onDrawFrame does nothing while it is zero or negative, so
     * drawing starts only after setLiveStreamId gives a positive id.
     */
    long liveStreamId;
    Context context;
    int frameCounter = 0;

    /**
     * Millisecond figure that the pacing step in onDrawFrame divides by the frame rate; read only
     * when debugTiming is set.
     */
    long timingBudgetMillis = 200L;

    long frameStartTime;
    int frameRate = 0;
    /**
     * Width and height of the latest frame as reported by the media source or decoder; onDrawFrame
     * compares them with videoWidth and videoHeight to detect a size change.
     */
    int[] videoSizeInfo = new int[2];
    boolean layoutDone = false;
    /**
     * Failed hardware decodes since the last setVideoSize; reaching 30 switches to software
     * decoding.
     */
    private int hardDecodeErrors = 0;
    private VideoRenderType renderType = VideoRenderType.FIT_CENTER;
    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    public int viewWidth, viewHeight;
    public int viewportX, viewportY;
    private int samplerYLoc, samplerULoc, samplerVLoc, textureYLoc, textureUVLoc, nv12TexCoordLoc,
            i420TexCoordLoc;
    private final String logTag = HmGLRenderer.class.getSimpleName();
    /**
     * Per-frame metadata written by the media calls: index 0 is the timestamp, index 1 the encoded
     * byte count on the hardware path, index 2 the frame rate.
     */
    private int[] frameInfo = new int[3];
    private int nv12Program;
    private int i420Program;
    private int nv12PositionLoc;
    private int i420PositionLoc;

    /**
     * Interleaved quad: each vertex is x, y, z then s, t, so the stride is 5 floats or 20 bytes; t
     * is 0 on the top edge, which puts the first uploaded row of the frame at the top.
     */
    private final float vertexCoords[] = {-1.0f, 1.0f, 0.0f, 0.0f, 0.0f, // 0.left-top
            -1.0f, -1.0f, 0.0f, 0.0f, 1.0f, // 1.left-bottom
            1.0f, -1.0f, 0.0f, 1.0f, 1.0f,  // 2.right-bottom
            1.0f, 1.0f, 0.0f, 1.0f, 0.0f // 3.right-top
    };
    /**
     * Two triangles, 0-1-2 and 0-2-3, covering the quad.
     */
    private short drawOrder[] = {0, 1, 2, 0, 2, 3};

    /**
     * In FIT_CENTER, 1 picks a 16:9 viewport and any other value fills the surface; in
     * updateScreenSize, 2 takes the full display and any other value a height of 0.69 times the
     * width.
     */
    private int renderMode = 1;

    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
    private ByteBuffer uvBuffer;
    /**
     * Viewport recorded by the last layout or saveViewport; zoom and pan are measured from it.
     */
    public int savedWidth, savedHeight;
    /**
     * Viewport size from the last layout; zoom never shrinks below it.
     */
    public int minWidth, minHeight;
    public int savedX, savedY;
    public int surfaceWidth, surfaceHeight;
    /**
     * Bounds used by applyPan, taken from the display by updateScreenSize rather than from the
     * surface.
     */
    public int screenWidth, screenHeight;
    public int videoWidth, videoHeight;
    public int baseX, baseY;
    /**
     * Plane sizes in bytes for the current video size: Y is width times height, each chroma plane
     * a quarter of that, a whole frame one and a half times Y.
     */
    private int ySize;
    private int chromaSize;
    private int frameSize;
    private float zoomScale;
    private int panDeltaX, panDeltaY;
    /**
     * Requests posted by setZoom and setPan and consumed by onDrawFrame under the object's lock.
     */
    private boolean zoomPending, panPending;
    private int[] yTextureIds;
    private int[] uTextureIds;
    private int[] vTextureIds;
    private int[] nv12YTextureIds;
    private int[] nv12UVTextureIds;
    /**
     * Thread that last ran onDrawFrame, kept so stop() can interrupt it.
     */
    private Thread renderThread;
    /**
     * Arrays the media source writes planes into; ByteBuffer.wrap turns them into upload buffers
     * without copying.
     */
    private byte[] yData;
    private byte[] uData;
    private byte[] vData;
    private byte[] uvData;
    private HardwareDecoder hardDecoder;
    private boolean useHardDecoder;
    private byte[] encodedBuffer;
    private boolean debugTiming;
    private boolean decoderReleased;
    /**
     * Set once a frame was fetched; it stays set across later frames with no new data, so the last
     * planes are drawn again, and is cleared only by a resize or release().
     */
    private boolean hasFrame;
    private boolean firstFrameShown;
    private HMMediaRenderView.FirstVideoFrameShowCallback firstVideoFrameCallback;
    private HMMediaRenderView.TimeStampChangedCallback timeStampCallback;
    private IntBuffer renderbufferWidth;
    private IntBuffer renderbufferHeight;
    private IntBuffer renderbufferId;
    private IntBuffer framebufferId;
    /**
     * Set by requestSizeRefresh so the next setVideoSize copies its size into videoSizeInfo.
     */
    private boolean sizeChanged;

    /**
     * How onSurfaceChanged fits the video into the surface; a new value is read only at the next
     * layout.
     */
    public enum VideoRenderType {
        FIT_CENTER,
        FIT_XY,
        FIT_XY_WITH_RATIO
    }


    /**
     * Needs an Activity context, since updateScreenSize casts it to read the display metrics.
     */
    HmGLRenderer(Context context) {
        this.context = context;
        // Client-side vertex and index arrays must be direct buffers in native byte order for
        // glVertexAttribPointer and glDrawElements; position is reset to 0 after the put so GL
        // reads from the start.
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) vertexBuffer.put(vertexCoords)).position(0);
        indexBuffer = ByteBuffer.allocateDirect(drawOrder.length * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        ((Buffer) indexBuffer.put(drawOrder)).position(0);
        updateScreenSize();
    }

    /**
     * Allocates plane arrays for the given size and fills them with black: Y 0 and chroma at the
     * 0x80 midpoint. The videoWidth and videoHeight fields are not set here, so the next fetched
     * frame runs onDrawFrame's resize path. Example: 640x360 gives ySize 230400, chromaSize 57600
     * and a 115200-byte uvData.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        HmLog.i(logTag, "setVideoParamInfo width:" + videoWidth + ",height:" + videoHeight);
        ySize = videoWidth * videoHeight;
        chromaSize = ySize / 4;
        frameSize = videoWidth * videoHeight * 3 / 2;
        uvData = new byte[chromaSize * 2];
        yData = new byte[ySize];
        uData = new byte[chromaSize];
        vData = new byte[chromaSize];
        Arrays.fill(yData, (byte) 0);
        Arrays.fill(uData, (byte) -128);
        Arrays.fill(vData, (byte) -128);

        // Receives one encoded frame from getVideoData on the hardware path.
        encodedBuffer = new byte[3110400];
        initHardDecoder();
        // The decoder exists only if initHardDecoder enabled the hardware path; it is then
        // configured for the new size and its error count restarted.
        if (useHardDecoder && hardDecoder != null) {
            hardDecoder.configure(videoWidth, videoHeight);
            hardDecodeErrors = 0;
        }
        // Consumes one requestSizeRefresh, so onDrawFrame sees the new size even before a frame
        // reports it.
        if (sizeChanged) {
            sizeChanged = false;
            videoSizeInfo[0] = videoWidth;
            videoSizeInfo[1] = videoHeight;
        }
    }

    public void setLiveStreamId(long liveStreamId) {
        this.liveStreamId = liveStreamId;
    }


    public void requestSizeRefresh() {
        sizeChanged = true;
    }

    public void setFirstVideoFrameShowCallback(
            HMMediaRenderView.FirstVideoFrameShowCallback callback) {
        this.firstVideoFrameCallback = callback;
    }

    public void setTimeStampChangedCallback(HMMediaRenderView.TimeStampChangedCallback callback) {
        this.timeStampCallback = callback;
    }

    /**
     * Picks the decoding path; when a decoder is created the renderer registers as its format
     * listener so onSemiPlanarChanged can rebuild the shaders. Any exception while creating it
     * falls back to software decoding.
     */
    private void initHardDecoder() {

        try {
            useHardDecoder =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            // hardware decoding is disabled
            useHardDecoder = false;
            if (useHardDecoder) {
                hardDecoder = new HardwareDecoder();
                hardDecoder.setFormatListener(this);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            HmLog.i(logTag, "create hard_decoder fail: " + e.getMessage());
            useHardDecoder = false;
        }

    }

    /**
     * Runs on the GL thread when the surface size changes, and from onDrawFrame after a video size
     * change. Until the video size is known the viewport covers the whole surface; afterwards it
     * is sized by renderType and may extend past the surface edges, with negative offsets, to
     * crop.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        try {
            surfaceWidth = width;
            surfaceHeight = height;
            if (videoWidth == 0) {
                GLES20.glViewport(0, 0, width, height);
            } else {
                switch (renderType) {
                    case FIT_CENTER:
                        // Example: a 1080x720 surface in mode 1 gives a 1280x720 viewport at x =
                        // -(1280 - 1080) / 2 = -100, cropping 100 pixels on each side.
                        if (renderMode == 1) {
                            viewWidth = 16 * height / 9;
                            viewHeight = height;
                        } else {
                            viewWidth = width;
                            viewHeight = height;
                        }
                        viewportX = 0 - (viewWidth - width) / 2;
                        viewportY = 0;
                        break;
                    // Scales the video to cover the surface at its own aspect ratio, cropping the
                    // overflow on one axis.
                    case FIT_XY_WITH_RATIO:
                        float surfaceViewRatio = (float) width / (float) height;
                        // True when the video is narrower in aspect than the surface. Example:
                        // 640x480 on 1920x1080: 480 * 1.778 = 853 > 640, so width 1920, height 480
                        // * 1920 / 640 = 1440 and viewportY = (1080 - 1440) / 2 = -180.
                        if (videoHeight * surfaceViewRatio > (float) videoWidth) {
                            viewWidth = width;
                            viewHeight = videoHeight * width / videoWidth;
                            viewportX = 0;
                            viewportY = (surfaceHeight - viewHeight) / 2;
                        } else {
                            viewHeight = height;
                            viewWidth = height * videoWidth / videoHeight;
                            viewportX = (width - viewWidth) / 2;
                            viewportY = 0;
                        }
                        break;
                    case FIT_XY:
                        viewWidth = width;
                        viewHeight = height;
                        viewportX = 0;
                        viewportY = 0;
                        break;
                    default:
                        break;
                }
                // Every layout resets the saved position, the minimum size and the zoom base,
                // discarding any earlier zoom or pan.
                savedX = viewportX;
                savedY = viewportY;
                baseX = viewportX;
                baseY = viewportY;
                minWidth = viewWidth;
                minHeight = viewHeight;
                savedWidth = viewWidth;
                savedHeight = viewHeight;
                GLES20.glViewport(viewportX, viewportY, viewWidth, viewHeight);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Runs when the GL context is created or recreated, so all GL objects, framebuffer, programs
     * and textures, are rebuilt here. The framebuffer gets a 1280x720 16-bit depth renderbuffer;
     * an incomplete status is only logged.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        framebufferId = IntBuffer.allocate(1);
        renderbufferId = IntBuffer.allocate(1);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        GLES20.glGenFramebuffers(1, framebufferId);
        GLES20.glGenRenderbuffers(1, renderbufferId);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId.get(0));
        GLES20.glClear(0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbufferId.get(0));
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, 1280, 720);
        renderbufferHeight = IntBuffer.allocate(1);
        renderbufferWidth = IntBuffer.allocate(1);
        GLES20.glGetRenderbufferParameteriv(GLES20.GL_RENDERBUFFER, GLES20.GL_RENDERBUFFER_WIDTH,
                renderbufferWidth);
        GLES20.glGetRenderbufferParameteriv(GLES20.GL_RENDERBUFFER, GLES20.GL_RENDERBUFFER_HEIGHT,
                renderbufferHeight);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
                GLES20.GL_RENDERBUFFER, renderbufferId.get(0));
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.i(logTag, "onSurfaceCreated: gl frame buffer status != frame buffer complete");
        }
        // Rebinds the default framebuffer so onDrawFrame draws to the window surface, not the
        // offscreen one.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClear(0);
        // onDrawFrame uses these program, location and texture ids without checking them, so they
        // must exist first.
        initShaderPrograms();
    }


    /**
     * Per frame: fetch planes, handle a size change, lay out once, then upload the planes and
     * draw. Any exception is printed and the frame dropped, so none leaves the GL thread.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        if (liveStreamId <= 0) {
            return;
        }
        // Recorded so stop() can interrupt a pacing sleep below.
        renderThread = Thread.currentThread();
        try {
            int timeStamp = 0;
            if (debugTiming) {
                frameStartTime = System.currentTimeMillis();
            }
            // A return of -1 means the decoder just gave up and the shaders were rebuilt, so this
            // frame is skipped.
            if (useHardDecoder) {
                if (yData != null && uData != null && vData != null) {
                    Log.i(logTag,
                            "getDecodeDataUseCodec: getWH:" + videoSizeInfo[0] + "," + videoSizeInfo[1] + "," + yData.length + ","
                                    + uvData.length);
                    timeStamp = decodeWithHardDecoder(liveStreamId);
                    if (timeStamp == -1) {
                        return;
                    }
                }
            } else if (yData != null && uData != null && vData != null
                    && HMViewer.getInstance()
                    .getHmViewerMedia()
                    .getYUVData(liveStreamId, yData, uData, vData, videoSizeInfo, frameInfo) == HmError.HM_OK.intValue()) {
                // getYUVData writes the planes, videoSizeInfo and frameInfo read here; any result
                // other than HM_OK leaves hasFrame as it was.
                hasFrame = true;
                timeStamp = frameInfo[0];
                frameRate = frameInfo[2];
            }
            // Resize path, taken when a reported nonzero size differs from the current one or
            // setVideoSize changed ySize. It records the new size, keeps trimmed copies of the old
            // planes if they are large enough, reallocates black planes, lays out again and skips
            // drawing. Example: 640x360 to 1280x720 gives ySize 921600, so the 230400-byte Y array
            // is too small to copy.
            if (hasFrame && ((videoSizeInfo[0] > 0 && videoSizeInfo[0] != videoWidth)
                    || (videoSizeInfo[1] > 0 && videoSizeInfo[1] != videoHeight)
                    || ySize != videoWidth * videoHeight)) {
                Log.e(logTag, "onDrawFrame: getWidth:" + videoSizeInfo[0] + ",getHeight:" + videoSizeInfo[1] + ",yuv_w:" + videoWidth + ",yuv_h:" + videoHeight);
                videoWidth = videoSizeInfo[0];
                videoHeight = videoSizeInfo[1];
                ySize = videoWidth * videoHeight;
                chromaSize = ySize / 4;
                frameSize = videoWidth * videoHeight * 3 / 2;
                // The copies are exactly the new plane sizes, so the capacity check below accepts
                // them when the next frame brings no data.
                if (yData.length >= ySize && uData.length >= chromaSize) {
                    byte[] ydata_temp = new byte[ySize];
                    byte[] udata_temp = new byte[chromaSize];
                    byte[] vdata_temp = new byte[chromaSize];
                    System.arraycopy(yData, 0, ydata_temp, 0, ySize);
                    System.arraycopy(uData, 0, udata_temp, 0, chromaSize);
                    System.arraycopy(vData, 0, vdata_temp, 0, chromaSize);
                    yBuffer = ByteBuffer.wrap(ydata_temp);
                    uBuffer = ByteBuffer.wrap(udata_temp);
                    vBuffer = ByteBuffer.wrap(vdata_temp);
                }
                // 0x80 is the same byte as -128 in setVideoSize: the chroma midpoint, so the new
                // planes show black.
                yData = new byte[ySize];
                uData = new byte[chromaSize];
                vData = new byte[chromaSize];
                Arrays.fill(yData, (byte) 0);
                Arrays.fill(uData, (byte) 0x80);
                Arrays.fill(vData, (byte) 0x80);
                onSurfaceChanged(gl, surfaceWidth, surfaceHeight);
                layoutDone = true;
                hasFrame = false;
                return;

            }
            // Once layoutDone is true nothing here resets it, so this lays out at most once and
            // skips drawing that frame.
            if (!layoutDone && videoSizeInfo[0] > 0) {
                onSurfaceChanged(gl, surfaceWidth, surfaceHeight);
                layoutDone = true;
                return;
            }
            // New data is wrapped directly. With no new data and no buffers from an earlier frame
            // (uvBuffer included, even on the planar path) nothing is drawn.
            if (hasFrame) {
                yBuffer = ByteBuffer.wrap(yData);
                uBuffer = ByteBuffer.wrap(uData);
                vBuffer = ByteBuffer.wrap(vData);
                uvBuffer = ByteBuffer.wrap(uvData);
                // Fires once until release() resets firstFrameShown.
                if (firstVideoFrameCallback != null && !firstFrameShown) {
                    firstFrameShown = true;
                    firstVideoFrameCallback.onFirstVideoFrameShow();
                }
                if (timeStamp > 0 && timeStampCallback != null) {
                    timeStampCallback.onTimeStampChanged(timeStamp);
                }
            } else if (yBuffer == null || uBuffer == null || vBuffer == null || uvBuffer == null) {
                return;
            }

            // Each buffer must hold exactly one plane of the current size, the amount glTexImage2D
            // reads; any mismatch drops the frame.
            if (yBuffer.capacity() != ySize || uBuffer.capacity() != chromaSize
                    || vBuffer.capacity() != chromaSize) {
                return;
            }

            // Logs on frame 0 and then on every 200th frame.
            if (frameCounter % 200 == 0) {
                HmLog.i(logTag, "rendering liveStreamId:" + liveStreamId + "," + videoSizeInfo[0] + "," + videoSizeInfo[1]);
            }
            frameCounter++;

            // Zoom and pan are exclusive. If both are pending neither runs, and zoomPending is
            // cleared while panPending stays set, so the pan applies on the next frame. The lock
            // keeps the UI thread's setZoom, setPan and saveViewport out of the check and clearing.
            synchronized (this) {
                if (zoomPending && !panPending && zoomScale != 1.0f) {
                    applyZoom();
                }
                if (panPending && !zoomPending) {
                    applyPan();
                    panPending = false;
                }
                zoomPending = false;
            }
            // The short-circuit leaves hardDecoder unread on the software path. Planar frames use
            // three luminance textures on units 0 to 2: Y full size, U and V half size in each
            // dimension.
            if (!useHardDecoder || !hardDecoder.semiPlanarYuv) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                GLES20.glUseProgram(i420Program);
                vertexBuffer.position(0);
                // Both attributes read the same interleaved buffer with a 20-byte stride: position
                // from float 0, texture coordinates from float 3.
                GLES20.glVertexAttribPointer(i420PositionLoc, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer);
                vertexBuffer.position(3);
                GLES20.glVertexAttribPointer(i420TexCoordLoc, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer);
                GLES20.glEnableVertexAttribArray(i420PositionLoc);
                GLES20.glEnableVertexAttribArray(i420TexCoordLoc);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTextureIds[0]);
                // The texture is reallocated and filled on every frame, so a new video size needs
                // no separate texture resize.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, videoWidth, videoHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yBuffer);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glUniform1i(samplerYLoc, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uTextureIds[0]);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, videoWidth / 2, videoHeight / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, uBuffer);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glUniform1i(samplerULoc, 1);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, vTextureIds[0]);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, videoWidth / 2, videoHeight / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, vBuffer);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glUniform1i(samplerVLoc, 2);
            } else {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                GLES20.glUseProgram(nv12Program);
                vertexBuffer.position(0);
                GLES20.glVertexAttribPointer(nv12PositionLoc, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer);
                vertexBuffer.position(3);
                GLES20.glVertexAttribPointer(nv12TexCoordLoc, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer);
                GLES20.glEnableVertexAttribArray(nv12PositionLoc);
                GLES20.glEnableVertexAttribArray(nv12TexCoordLoc);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nv12YTextureIds[0]);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, videoWidth, videoHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yBuffer);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glUniform1i(textureYLoc, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nv12UVTextureIds[0]);
                // Semi-planar chroma goes into one LUMINANCE_ALPHA texture of two bytes per texel:
                // the first byte lands in .r, read as U, the second in .a, read as V.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, videoWidth / 2, videoHeight / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, uvBuffer);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glUniform1i(textureUVLoc, 1);
            }
            // Six indices, two triangles, filling the whole viewport.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
            GLES20.glUseProgram(0);

            // Sleeps for what is left of the frame time, clamped to 0..200 ms, and only when a
            // positive timestamp and frame rate are known. Example: frameRate 25 gives 200 / 25 -
            // 2 = 6 ms; a 4 ms draw sleeps 2 ms.
            if (debugTiming) {
                long frameTime;
                long costTime = System.currentTimeMillis() - frameStartTime;
                long sleepTime = 0;
                if (frameRate > 0) {
                    // Integer division: above 100 frames per second the budget is at most 1 - 2,
                    // so there is no sleep.
                    frameTime = (timingBudgetMillis / frameRate - 2);
                    sleepTime = frameTime - costTime;

                    if (sleepTime > 200) {
                        sleepTime = 200;
                    } else if (sleepTime <= 0) {
                        sleepTime = 0;
                    }
                } else {
                    sleepTime = 40;
                }

                if (sleepTime > 0 && timeStamp > 0 && frameRate > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Fetches one encoded frame and decodes it into the plane arrays and videoSizeInfo. Returns
     * the timestamp on success, 0 when there is no data or the decode failed, and -1 on the 30th
     * failure, when it switches to software decoding.
     */
    private int decodeWithHardDecoder(long liveStreamId) {
        int ret = HMViewer.getInstance().getHmViewerMedia().getVideoData(liveStreamId, encodedBuffer,
                frameInfo);
        Log.i(logTag, "getVideoData: ret:" + ret + ",frameInfo[1]:" + frameInfo[1]);
        // With no data the size is zeroed; onDrawFrame's size checks ignore zero, so no resize
        // follows.
        if (ret != 0 || frameInfo[1] <= 0) {
            videoSizeInfo[0] = 0;
            videoSizeInfo[1] = 0;
            return 0;
        }
        int timeStamp = 0;
        final int result = hardDecoder.decodeFrame(encodedBuffer, frameInfo[1], frameInfo[0], yData,
                uData, vData, uvData, videoSizeInfo);
        Log.i(logTag,
                "getDecodeDataUseCodec2: getWH:" + videoSizeInfo[0] + "," + videoSizeInfo[1] + "," + yData.length + ","
                        + uvData.length);
        if (result < 0) {
            hardDecodeErrors++;
            // Equality makes the switch happen once; a successful decode does not reset the count,
            // only setVideoSize does. The shaders are rebuilt after the decoder is released.
            if (hardDecodeErrors == 30) {
                HmLog.e(logTag, "hardDecoder error, switch softDecoder!");
                useHardDecoder = false;
                hardDecoder.release();
                initShaderPrograms();
                return -1;
            }
        } else {
            if (hardDecoder.semiPlanarYuv) {
                Log.i(logTag, "getDecodeDataUseCodec: yBuffer:" + yBuffer.remaining() + ","
                        + "uvBuffer:" + uvBuffer.remaining());
            }
            timeStamp = frameInfo[0];
        }
        return timeStamp;
    }

    /**
     * Resets per-stream state so the first-frame callback fires again for the next stream, then
     * stops and drops any hardware decoder.
     */
    public void release() {
        firstFrameShown = false;
        hasFrame = false;
        if (hardDecoder != null) {
            decoderReleased = true;
            hardDecoder.stop();
            hardDecoder.release();
            hardDecoder = null;
        }
    }

    /**
     * Interrupts the thread that last drew, which ends a pacing sleep early, and releases any
     * hardware decoder; exceptions are only printed.
     */
    public void stop() {
        try {
            if (renderThread != null) {
                renderThread.interrupt();
            }
            if (hardDecoder != null) {
                hardDecoder.stop();
                hardDecoder.release();
                hardDecoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the NV12 and I420 programs from the shared vertex shader, looks up their samplers and
     * attributes by the names in the shader sources, and generates one texture per plane. It
     * issues GL calls, so it needs a current context; each call generates new texture names into
     * the existing arrays.
     */
    private void initShaderPrograms() {
        nv12Program = this.createProgram(vertexShaderSource, nv12FragmentShaderSource);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        textureYLoc = GLES20.glGetUniformLocation(nv12Program, "textureY");
        if (nv12YTextureIds == null) {
            nv12YTextureIds = new int[1];
        }
        GLES20.glGenTextures(1, nv12YTextureIds, 0);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        textureUVLoc = GLES20.glGetUniformLocation(nv12Program, "textureUV");
        if (nv12UVTextureIds == null) {
            nv12UVTextureIds = new int[1];
        }
        GLES20.glGenTextures(1, nv12UVTextureIds, 0);
        nv12PositionLoc = GLES20.glGetAttribLocation(nv12Program, "vPosition");
        nv12TexCoordLoc = GLES20.glGetAttribLocation(nv12Program, "a_texCoord");
        i420Program = this.createProgram(vertexShaderSource, i420FragmentShaderSource);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        samplerYLoc = GLES20.glGetUniformLocation(i420Program, "SamplerY");
        if (yTextureIds == null) {
            yTextureIds = new int[1];
        }
        GLES20.glGenTextures(1, yTextureIds, 0);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        samplerULoc = GLES20.glGetUniformLocation(i420Program, "SamplerU");
        if (uTextureIds == null) {
            uTextureIds = new int[1];
        }
        GLES20.glGenTextures(1, uTextureIds, 0);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        samplerVLoc = GLES20.glGetUniformLocation(i420Program, "SamplerV");
        if (vTextureIds == null) {
            vTextureIds = new int[1];
        }
        GLES20.glGenTextures(1, vTextureIds, 0);
        i420PositionLoc = GLES20.glGetAttribLocation(i420Program, "vPosition");
        i420TexCoordLoc = GLES20.glGetAttribLocation(i420Program, "a_texCoord");
    }

    /**
     * Returns the linked program id, or 0 if a shader fails to compile or the link fails. After a
     * good link the shaders are deleted; GL keeps them while they stay attached to the program.
     */
    private int createProgram(String vertexSource, String fragmentSource) {
        int[] link_status = new int[1];
        int vertexShaderId = this.compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShaderId == 0) {
            return 0;
        } else {
            int fragmentShaderId = this.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            if (fragmentShaderId == 0) {
                GLES20.glDeleteShader(vertexShaderId);
                return 0;
            } else {
                int program = GLES20.glCreateProgram();
                if (program == 0) {
                    return 0;
                } else {
                    GLES20.glAttachShader(program, vertexShaderId);
                    GLES20.glAttachShader(program, fragmentShaderId);
                    GLES20.glLinkProgram(program);
                    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, link_status, 0);
                    if (link_status[0] == 0) {
                        GLES20.glDeleteProgram(program);
                        return 0;
                    } else {
                        GLES20.glDeleteShader(vertexShaderId);
                        GLES20.glDeleteShader(fragmentShaderId);
                        return program;
                    }
                }
            }
        }
    }

    /**
     * Returns the compiled shader id, or 0 if creation or compilation fails; a shader that fails
     * to compile is deleted first.
     */
    private int compileShader(int shaderType, String shaderSource) {
        int[] compiled = new int[1];
        int shaderId = GLES20.glCreateShader(shaderType);
        if (shaderId == 0) {
            return 0;
        } else {
            GLES20.glShaderSource(shaderId, shaderSource);
            GLES20.glCompileShader(shaderId);
            GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                GLES20.glDeleteShader(shaderId);
                return 0;
            } else {
                return shaderId;
            }
        }
    }

    /**
     * Reads Y from textureY's red channel and U and V from textureUV's red and alpha, shifts
     * chroma by 0.5 to center it on zero, then multiplies by one matrix. mat3 takes its values
     * column by column, so R = Y + 1.13983 V, G = Y - 0.39465 U - 0.58060 V and B = Y + 2.03211 U.
     */
    String nv12FragmentShaderSource =
            "varying lowp vec2 tc;\n" + "uniform sampler2D textureY;\n"
                    + "uniform sampler2D textureUV;\n" + "void main(void)\n" + "{\n"
                    + "mediump vec3 yuv; \n" + "lowp vec3 rgb; \n" + "yuv.x = texture2D(textureY, tc).r; \n"
                    + "yuv.y = texture2D(textureUV, tc).r - 0.5; \n"
                    + "yuv.z = texture2D(textureUV, tc).a - 0.5; \n" + "rgb = mat3( 1,       1,         1, \n"
                    + "0,       -0.39465,  2.03211, \n" + "1.13983, -0.58060,  0) * yuv; \n"
                    + "gl_FragColor = vec4(rgb, 1); \n" + "}\n";
    /**
     * Planar form of the same conversion, with U and V in separate textures.
     */
    String i420FragmentShaderSource = "varying lowp vec2 tc;\n" + "uniform sampler2D SamplerY;\n"
            + "uniform sampler2D SamplerU;\n" + "uniform sampler2D SamplerV;\n" + "void main(void)\n" + "{\n"
            + "mediump vec3 yuv;\n" + "lowp vec3 rgb;\n" + "yuv.x = texture2D(SamplerY, tc).r;\n"
            + "yuv.y = texture2D(SamplerU, tc).r - 0.5;\n" + "yuv.z = texture2D(SamplerV, tc).r - 0.5;\n"
            + "rgb = mat3( 1,   1,   1,\n" + "0,       -0.39465,  2.03211,\n" + "1.13983,   -0.58060,  0) * yuv;\n"
            + "gl_FragColor = vec4(rgb, 1);\n" + "}\n";
    /**
     * Passes positions through unchanged, so where the quad lands comes only from glViewport.
     */
    String vertexShaderSource =
            "attribute vec4 vPosition;" + "attribute vec2 a_texCoord;" + "varying vec2 tc;" + "void main(){"
                    + "gl_Position = vPosition;" + "tc = a_texCoord;" + "}";

    /**
     * Encodes the NV21 copy to JPEG at quality 100 and decodes it back into a Bitmap; returns null
     * when buildYuvImage finds no usable frame.
     */
    public Bitmap captureBitmap() {
        YuvImage yuvImage = buildYuvImage();
        if (yuvImage == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, videoWidth, videoHeight), 100, baos);
        byte[] rawImage = baos.toByteArray();
        baos.reset();
        Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return bitmap;
    }

    /**
     * Packs the planes as NV21: the whole Y plane, then V and U interleaved. Example: a 4x2 frame
     * gives 8 Y bytes followed by V0 U0 V1 U1. Returns null when planes or size are missing, when
     * copying throws, or when the frame looks empty.
     */
    private YuvImage buildYuvImage() {
        try {
            if (yData != null && uData != null && vData != null && uvData != null && videoWidth != 0
                    && videoHeight != 0) {
                byte[] yuvBytes = new byte[videoWidth * videoHeight * 3 / 2];
                int i = 0;
                int count = 0;
                System.arraycopy(yData, 0, yuvBytes, i, videoWidth * videoHeight);
                i += videoWidth * videoHeight;
                // Semi-planar data is stored U then V, so each pair is swapped into NV21's
                // V-then-U order.
                if (useHardDecoder && hardDecoder.semiPlanarYuv) {
                    int length = uvData.length;
                    for (int k = 1; k < length; k = k + 2) {
                        yuvBytes[i++] = uvData[k];
                        yuvBytes[i++] = uvData[k - 1];
                    }
                } else {
                    for (int j = 0; j < videoHeight / 2; j++) {
                        for (int k = 0; k < videoWidth / 2; k++) {
                            yuvBytes[i++] = vData[count];
                            yuvBytes[i++] = uData[count++];
                        }
                    }
                }
                // true when the first 100 bytes are all zero
                boolean isAllZero = true;
                // A Y plane starting with 100 zero bytes matches the black fill from setVideoSize,
                // so no frame is assumed yet. A frame under 100 bytes in total makes this throw,
                // which the catch turns into null.
                for (int v = 0; v < 100; v++) {
                    if (yuvBytes[v] != 0) {
                        isAllZero = false;
                        break;
                    }
                }
                if (isAllZero) {
                    HmLog.e(logTag, "createYuvImage yuv is zero");
                    return null;
                }
                return new YuvImage(yuvBytes, ImageFormat.NV21, videoWidth, videoHeight,
                        null);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Records a zoom factor relative to the saved viewport; onDrawFrame applies it on the next
     * frame.
     */
    public synchronized void setZoom(float scale) {
        this.zoomScale = scale;
        zoomPending = true;
    }

    /**
     * Records a pan offset from the saved position, truncated to whole pixels; applied on the next
     * frame unless a zoom is also pending.
     */
    public synchronized void setPan(float distanceX, float distanceY) {
        panDeltaX = (int) distanceX;
        panDeltaY = (int) distanceY;
        panPending = true;
    }

    /**
     * Makes the current viewport the base for later zoom and pan values and drops any pending
     * request.
     */
    public synchronized void saveViewport() {
        savedWidth = viewWidth;
        savedHeight = viewHeight;
        savedX = viewportX;
        savedY = viewportY;
        zoomPending = false;
        panPending = false;
    }

    /**
     * Updates the bounds applyPan uses at once; the viewport shape changes only at the next
     * onSurfaceChanged.
     */
    public void setRenderMode(int mode) {
        this.renderMode = mode;
        updateScreenSize();
    }

    /**
     * Scales the saved viewport, never below the laid-out size and only while the new height stays
     * under 2.9 times it, then centers it on the surface, dropping any pan offset. Example: min
     * and saved 1280x720 on a 1080x720 surface, scale 1.5, give 1920x1080 at (-420, -180); scale 3
     * is ignored.
     */
    private void applyZoom() {
        if (savedHeight * zoomScale / minHeight < 2.9) {
            int mw =
                    (int) ((savedWidth * zoomScale) > minWidth ? (savedWidth * zoomScale) : minWidth);
            int mh =
                    (int) ((savedHeight * zoomScale) > minHeight ? (savedHeight * zoomScale) : minHeight);
            viewportX = (surfaceWidth - mw) / 2;
            viewportY = (surfaceHeight - mh) / 2;
            viewWidth = mw;
            viewHeight = mh;
            GLES20.glViewport(viewportX, viewportY, viewWidth, viewHeight);
        }
    }

    /**
     * Moves each axis from the saved position only if the result stays in bounds, otherwise leaves
     * that axis as it was; the Y delta is subtracted rather than added.
     */
    private void applyPan() {
        // Moving right is accepted while the new x stays negative. Example: savedX -420 and delta
        // 300 give -120, accepted.
        if (panDeltaX > 0) {
            if (savedX + panDeltaX < 0) {
                viewportX = savedX + panDeltaX;
            }
        } else {
            // Moving left is accepted while the offset stays under the overflow past screenWidth.
            // Example: viewWidth 1920, screenWidth 1080, savedX -420, delta -600 give 1020, not
            // under 840, so x stays.
            if (viewWidth - screenWidth > Math.abs(savedX + panDeltaX)) {
                viewportX = savedX + panDeltaX;
            }
        }
        // The same two rules for Y, with the delta negated.
        if (panDeltaY < 0) {
            if (savedY - panDeltaY < 0) {
                viewportY = savedY - panDeltaY;
            }
        } else {
            if (viewHeight - screenHeight > Math.abs(savedY - panDeltaY)) {
                viewportY = savedY - panDeltaY;
            }
        }
        GLES20.glViewport(viewportX, viewportY, viewWidth, viewHeight);
    }

    /**
     * Reads the display size from the Activity's window manager.
     */
    private void updateScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        switch (renderMode) {
            case 2:
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
                break;
            default:
                screenWidth = metrics.widthPixels;
                // Example: a 1080-pixel-wide display gives (int) 745.2 = 745.
                screenHeight = (int) (screenWidth * 0.69);
                break;
        }
    }


    /**
     * Rebuilds programs and textures; it issues GL calls, so it needs a current GL context on the
     * calling thread.
     */
    @Override
    public void onSemiPlanarChanged(boolean semi) {
        initShaderPrograms();

    }


    /**
     * Takes effect at the next onSurfaceChanged, whether from the surface or from onDrawFrame
     * after a size change.
     */
    public void setVideoRenderType(VideoRenderType renderType) {
        this.renderType = renderType;
    }
}
