/*
 * Connects Android audio capture and playback to a native audio engine for two-way talk with a
 * device. The constructor allocates direct buffers of 2048 bytes for playback and 320 bytes for
 * capture, sets the reverse stream to G711U at 8000 Hz, mono, 16 bit, and calls native init.
 * initWorkMode must come next: it creates the recorder and track, caps the music volume, starts
 * the native engine and launches two worker threads. The buffer thread feeds decoded stream audio
 * to native code through putPlayData2. The send thread takes capture data from getAecData2 and
 * writes it to the reverse stream. Native code calls playAudio and recordAudio to move PCM through
 * the shared buffers.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.annotation.Keep;

import com.ixvevan.client.bean.AudioParamInfo;
import com.ixvevan.client.constant.AudioEncodeType;
import com.ixvevan.client.internal.HmLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

final class AudioDevice {
  private final String TAG = AudioDevice.class.getSimpleName();
  Context context;
  /**
   * Handle of the incoming stream whose decoded audio the buffer thread polls; set in
   * initWorkMode.
   */
  private long streamHandle;
  /**
   * Handle returned by startRevStream; 0 means no reverse stream is open, and both stop paths
   * check for that before stopping it.
   */
  private long revStreamHandle;
  /**
   * Loop condition of both worker threads; releaseAudio and dispose clear it so the loops end.
   */
  private boolean running = false;
  private boolean playing;
  private boolean recording;
  private int reserved = 0;
  /**
   * Estimated samples written to the track but not yet played, kept by playAudio using
   * lastPlayHead as the previous playback head position.
   */
  private int queuedSamples = 0;
  private int lastPlayHead = 0;
  private byte[] playBytes;
  private byte[] recBytes;
  @Keep
  private ByteBuffer _playBuffer;
  private Thread bufferThread;
  private Thread sendThread;
  private AudioRecord audioRecord = null;
  @Keep
  private ByteBuffer _recBuffer;
  private AudioTrack audioTrack = null;
  /**
   * Only initRecord uses this; initTrack sets 8000 Hz directly.
   */
  private int sampleRate = 8000;
  private String deviceId;
  private HMViewerMedia viewerMedia;
  private HMMediaRenderView.TalkVolumeCallback talkVolumeCallback;

  AudioDevice(Context context, String deviceId) {
    this.context = context;
    this.deviceId = deviceId;
    _playBuffer = ByteBuffer.allocateDirect(2048);
    _recBuffer = ByteBuffer.allocateDirect(320);
    playBytes = new byte[_playBuffer.capacity()];
    recBytes = new byte[_recBuffer.capacity()];
    viewerMedia = HMViewer.getInstance().getHmViewerMedia();
    viewerMedia.setRevStreamProperty(new AudioParamInfo(AudioEncodeType.G711U, 8000, 1, 16));
    init();
  }

  /**
   * If the track failed to initialize, audioTrack.play() throws, the catch logs it and the threads
   * still start. The handle and flags are set before start so the threads see them from their
   * first loop.
   */
  void initWorkMode(long streamHandle, boolean playing, boolean recording) {
    HmLog.i(TAG, "init work mode,isplay:" + playing + ",isRecord:" + recording);
    initRecord();
    initTrack();
    limitStreamVolume();
    this.streamHandle = streamHandle;
    this.playing = playing;
    this.recording = recording;
    try {
      running = true;
      start(true, false);
      if (this.playing) {
        audioTrack.play();
        startPlay();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    startThreads();
  }

  /**
   * Lowers music volume to 80% of its maximum only when it is above that; with a maximum of 15 the
   * limit is 12, so 14 drops to 12 and 10 is left alone.
   */
  private void limitStreamVolume() {
    AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    int streamMaxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    int alertVol = (int) (streamMaxVolume * 0.8);
    int curVol = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
    HmLog.i(TAG, "vol cur:" + curVol + ",max:" + streamMaxVolume);
    if (curVol > alertVol) {
      manager.setStreamVolume(AudioManager.STREAM_MUSIC, alertVol, 0);
    }
  }

  /**
   * Resets queuedSamples because pauseAudioPlay flushed the track, so nothing written earlier is
   * still queued.
   */
  void resumeAudioPlay() {
    HmLog.i(TAG, "resumeAudioPlay");
    if (!playing) {
      queuedSamples = 0;
      if (audioTrack != null) {
        audioTrack.play();
        playing = true;
        startPlay();
      }
    }
  }

  void pauseAudioPlay() {
    HmLog.i(TAG, "pauseAudioPlay");
    if (playing && audioTrack != null) {
      // Cleared first so that playAudio returns -2 and the buffer thread stops feeding data before
      // the track is paused; flush then drops any unplayed audio.
      playing = false;
      stopPlay();
      audioTrack.pause();
      audioTrack.flush();
    }
  }

  /**
   * Setting recording lets the send thread start polling capture data; each call opens a reverse
   * stream and stores its handle for pauseAudioRecord.
   */
  void resumeAudioRecord() {
    if (audioRecord != null) {
      audioRecord.startRecording();
    }
    recording = true;
    startRecord();
    revStreamHandle = viewerMedia.startRevStream(deviceId);
  }

  void pauseAudioRecord() {
    HmLog.i(TAG, "pauseAudioRecord");
    recording = false;
    if (talkVolumeCallback != null) {
      // -2 signals that talk has stopped; the send thread only reports volumes of 0 or more, so
      // listeners can tell the two apart.
      talkVolumeCallback.onProgressChange(-2);
    }
    stopRecord();
    if (audioRecord != null) {
      audioRecord.stop();
    }
    if (revStreamHandle != 0) {
      viewerMedia.stopRevStream(revStreamHandle);
      revStreamHandle = 0;
    }
  }

  /**
   * Flags are cleared before stop and the interrupts, so loops that wake from sleep exit at once;
   * the hardware is released after the threads are told to stop.
   */
  void releaseAudio() {
    try {
      HmLog.i(TAG, "releaseAudio");
      running = false;
      playing = false;
      recording = false;
      stop();
      if (bufferThread != null && bufferThread.isAlive()) {
        bufferThread.interrupt();
        bufferThread = null;
      }
      if (sendThread != null && sendThread.isAlive()) {
        sendThread.interrupt();
        sendThread = null;
      }
      if (audioTrack != null) {
        audioTrack.release();
        audioTrack = null;
      }
      if (audioRecord != null) {
        audioRecord.release();
        audioRecord = null;
      }
      if (revStreamHandle != 0) {
        viewerMedia.stopRevStream(revStreamHandle);
        revStreamHandle = 0;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike releaseAudio, this neither calls native stop, interrupts the threads nor closes the
   * reverse stream; the threads end at their next check of running. Native destroy runs last,
   * after the hardware is released.
   */
  public void dispose() {
    running = false;
    playing = false;
    recording = false;
    bufferThread = null;
    sendThread = null;
    if (audioTrack != null) {
      audioTrack.release();
      audioTrack = null;
    }
    if (audioRecord != null) {
      audioRecord.release();
      audioRecord = null;
    }
    destroy();
  }

  private void initRecord() {
    int minRecordBufferSize = AudioRecord.getMinBufferSize(
        sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    if (minRecordBufferSize != AudioRecord.ERROR_BAD_VALUE && minRecordBufferSize != AudioRecord.ERROR) {
      // round the buffer size up to a multiple of 4096 bytes
      if (minRecordBufferSize % 4096 != 0) {
        // For example 3200 bytes becomes (0 + 1) × 4096 = 4096, and 6400 becomes 8192.
        minRecordBufferSize = (minRecordBufferSize / 4096 + 1) * 4096;
      }
      try {
        audioRecord = new AudioRecord(
            MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, minRecordBufferSize);
      } catch (Exception e) {
        HmLog.i(TAG, "init audio record fail:" + e.getMessage());
        return;
      }
      // A recorder that did not initialize is released and nulled, so the
      // later null checks skip it.
      if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
        audioRecord.release();
        audioRecord = null;
      }
    } else {
      HmLog.i(TAG, "AudioRecord getMinBufferSize fail!");
    }
  }

  /**
   * Uses the builder on API 23 and later and the legacy stream constructor on older versions; on
   * any failure audioTrack stays null.
   */
  private void initTrack() {
    int minPlayBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    if (minPlayBufferSize != AudioRecord.ERROR_BAD_VALUE && minPlayBufferSize != AudioRecord.ERROR) {
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          audioTrack = new AudioTrack.Builder()
              .setAudioAttributes(new AudioAttributes.Builder()
                  .setUsage(AudioAttributes.USAGE_MEDIA)
                  .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                  .build())
              .setAudioFormat(new AudioFormat.Builder()
                  .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                  .setSampleRate(8000)
                  .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                  .build())
              .setBufferSizeInBytes(minPlayBufferSize)
              .build();
        } else {
          audioTrack = new AudioTrack(
              AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
              AudioFormat.ENCODING_PCM_16BIT, minPlayBufferSize, AudioTrack.MODE_STREAM);
        }
      } catch (Exception e) {
        HmLog.i(TAG, "init audio play fail:" + e.getMessage());
        return;
      }
      if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
        audioTrack.release();
        audioTrack = null;
      }
    } else {
      HmLog.i(TAG, "AudioTrack getMinBufferSize fail!");
    }
  }

  // Called from native code: -2 while paused, -1 on a short write,
  // otherwise the samples still queued in the track (0 while recording).
  @Keep
  private int playAudio(int length) {
    int ret = 0;
    try {
      if (!playing) {
        return -2;
      }
      // Copies the whole 2048-byte buffer and then plays only length bytes; the rewind afterwards
      // resets the position, without which the next get would underflow.
      _playBuffer.get(playBytes);
      int written = audioTrack.write(playBytes, 0, length);
      ((Buffer) _playBuffer).rewind();

      // Bytes are halved to 16-bit samples, so writing 640 bytes adds 320. A head that moved from
      // 1000 to 1200 then removes 200. A head lower than the last one, as after a flush, restarts
      // the count from 0.
      queuedSamples += written >> 1;
      int currentPlayHead = audioTrack.getPlaybackHeadPosition();
      if (currentPlayHead < lastPlayHead) lastPlayHead = 0;
      queuedSamples -= (currentPlayHead - lastPlayHead);
      lastPlayHead = currentPlayHead;

      if (!recording) {
        ret = queuedSamples;
      }
      // The queue count is already updated when a short write returns -1.
      if (written != length) {
        return -1;
      }
    } catch (Exception e) {
      HmLog.i(TAG, "playAudio err:" + e.getMessage());
    }
    return ret;
  }

  // Called from native code: -2 while not recording, -1 on a short read,
  // otherwise the samples still queued for playback.
  @Keep
  private int recordAudio(int length) {
    try {
      if (!recording) {
        return -2;
      }
      ((Buffer) _recBuffer).rewind();
      int read = audioRecord.read(recBytes, 0, length);
      _recBuffer.put(recBytes);
      if (read != length) {
        return -1;
      }
    } catch (Exception e) {
      HmLog.i(TAG, "recordAudio err:" + e.getMessage());
    }
    // Reports the playback backlog to native code on every successful read.
    return queuedSamples;
  }

  private void startThreads() {
    bufferThread = new Thread(new Runnable() {
      @Override
      public void run() {
        int len;
        // Decoded data is still drained while playback is paused but then dropped. When none is
        // ready the thread sleeps 10 ms instead of spinning.
        short[] data = new short[2048];
        try {
          while (running) {
            len = viewerMedia.getAudioDecodedData(streamHandle, data);
            if (len > 0) {
              if (playing) {
                putPlayData2(data, len);
              }
            } else {
              Thread.sleep(10);
            }
          }
        } catch (Exception e) {
          HmLog.i(TAG, e.toString());
        } finally {
          HmLog.i(TAG, "stop buffer thread");
        }
      }
    });
    bufferThread.start();

    sendThread = new Thread(new Runnable() {
      @Override
      public void run() {
        int len;
        long squaredAudioValue;
        short[] data = new short[320];
        try {
          while (running) {
            if (recording) {
              len = getAecData2(data, 320);
              // Only full 320-sample frames are sent and measured; shorter results are dropped.
              if (len == 320) {
                viewerMedia.writeRevAudioStreamData(0, data, data.length);
                squaredAudioValue = 0;
                for (short aData : data) {
                  squaredAudioValue += aData * aData;
                }
                // mean signal energy in decibels
                double avg = squaredAudioValue / (double) len;
                // If all 320 samples are 100, the sum is 3,200,000, the mean is 10,000, log10
                // gives 4 and the volume is 40. Silence gives log10(0) = -Infinity, which casts to
                // Integer.MIN_VALUE and so is not reported.
                int volume = (int) (Math.log10(avg) * 10.0);
                if (volume >= 0 && talkVolumeCallback != null) {
                  talkVolumeCallback.onProgressChange(volume);
                }
              }
            } else {
              Thread.sleep(10);
            }
          }
        } catch (Exception e) {
          HmLog.i(TAG, "audio send thread error:" + e.getMessage());
        } finally {
          HmLog.i(TAG, "stop send thread");
        }
      }
    });
    sendThread.start();
  }

  /**
   * The callback runs on the send thread for volumes and on the caller's thread of
   * pauseAudioRecord for -2.
   */
  public void setTalkVolumeCallback(HMMediaRenderView.TalkVolumeCallback talkVolumeCallback) {
    this.talkVolumeCallback = talkVolumeCallback;
  }

  /**
   * Native counterparts: init and destroy pair with the constructor and dispose, start and stop
   * with initWorkMode and releaseAudio, startRecord and stopRecord with recording resume and
   * pause, startPlay and stopPlay with playback resume and pause.
   */
  private native int init();

  private native int destroy();

  private native int start(boolean play, boolean record);

  private native int stop();

  private native int startRecord();

  private native int stopRecord();

  private native int getAecData2(short[] buffer, int length);

  private native int putPlayData2(short[] buffer, int length);

  private native int startPlay();

  private native int stopPlay();
}
