/*
 * Wraps one MediaCodec AVC decoder whose life runs create, configure, repeated decodeFrame, stop,
 * release. Each decodeFrame call feeds at most one input buffer and drains at most one output, so
 * output lags input and the caller must keep calling. An output-format change replaces the stored
 * frame size and the semiPlanarYuv flag and tells the listener only when that flag flips. width
 * and height are shared between configure and decodeFrame; they bound the Y copy and fill size[].
 */
package com.ixvevan.client.business;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.ixvevan.client.internal.HmLog;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * H.264 decoding through MediaCodec for HmGLRenderer. Decoded frames are copied into the
 * renderer's planes: Y, then either the interleaved UV plane (semiPlanarYuv) or the U and V
 * planes.
 */
final class HardwareDecoder {
    /**
     * Told only when semiPlanarYuv changes value, not on every format change.
     */
    interface DecoderFormatListener {
        void onSemiPlanarChanged(boolean semi);
    }

    private static final String TAG = "HardwareDecoder";
    /**
     * Wait for each dequeue in microseconds, 10 ms, so one decodeFrame call can block about 20 ms.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * Starts false, so a first format that reports planar output raises no callback.
     */
    boolean semiPlanarYuv;
    private MediaCodec codec;
    private DecoderFormatListener formatListener;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private int width, height;

    HardwareDecoder() throws IOException {
        codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
    }

    void setFormatListener(DecoderFormatListener listener) {
        formatListener = listener;
    }

    /**
     * Must run before decodeFrame; the codec is started with no output surface, so frames come out
     * as byte buffers.
     */
    void configure(int width, int height) {
        this.width = width;
        this.height = height;
        codec.configure(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height), null, null, 0);
        codec.start();
    }

    /**
     * Queues one encoded frame and copies out a decoded one if ready. Returns 0 with size[0] and
     * size[1] set to the decoded size, 1 when no frame is out yet, -1 on a codec error.
     */
    int decodeFrame(byte[] data, int len, int timeStamp, byte[] y, byte[] u, byte[] v, byte[] uv, int[] size) {
        try {
            int in = codec.dequeueInputBuffer(TIMEOUT_US);
            // With no free input buffer within the timeout the frame is dropped, and the call
            // still tries to drain output.
            if (in >= 0) {
                ByteBuffer buffer = codec.getInputBuffer(in);
                buffer.clear();
                buffer.put(data, 0, len);
                // Millisecond timestamp turned into microseconds, e.g. 40 becomes 40000.
                codec.queueInputBuffer(in, 0, len, timeStamp * 1000L, 0);
            }
            int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = codec.getOutputFormat();
                width = format.getInteger(MediaFormat.KEY_WIDTH);
                height = format.getInteger(MediaFormat.KEY_HEIGHT);
                boolean semi = format.getInteger(MediaFormat.KEY_COLOR_FORMAT)
                        == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                if (semi != semiPlanarYuv) {
                    semiPlanarYuv = semi;
                    if (formatListener != null) {
                        formatListener.onSemiPlanarChanged(semi);
                    }
                }
                return 1;
            }
            // Other negative results, such as try again later, mean no frame is ready.
            if (out < 0) {
                return 1;
            }
            ByteBuffer frame = codec.getOutputBuffer(out);
            // Caps only the Y copy, e.g. 640x360 gives 230400 bytes; the chroma copies take what
            // remains.
            int ySize = width * height;
            frame.position(info.offset);
            frame.get(y, 0, Math.min(ySize, Math.min(y.length, frame.remaining())));
            if (semiPlanarYuv) {
                frame.get(uv, 0, Math.min(uv.length, frame.remaining()));
            } else {
                frame.get(u, 0, Math.min(u.length, frame.remaining()));
                frame.get(v, 0, Math.min(v.length, frame.remaining()));
            }
            // The buffer goes back to the codec, or it runs out of output buffers.
            codec.releaseOutputBuffer(out, false);
            size[0] = width;
            size[1] = height;
            return 0;
        } catch (Exception e) {
            HmLog.e(TAG, "decodeFrame: " + e.getMessage());
            return -1;
        }
    }

    void stop() {
        try {
            codec.stop();
        } catch (Exception e) {
            HmLog.e(TAG, "stop: " + e.getMessage());
        }
    }

    void release() {
        codec.release();
    }
}
