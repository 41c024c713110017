/*
 * Tracks the media streams opened through a native media layer and gates the per-stream calls on
 * them. Each open method asks native code for a stream id and maps it to a LiveStreamInfo.
 * getStreamDesc then reads the stream description and creates the decoders whose handles later YUV
 * and PCM fetches use, and closeStream stops the stream and frees them. A gated call on an id not
 * in the map logs and returns -1, 0, null or false without reaching native code. Reverse audio,
 * snapshots, event and calendar queries and downloads go straight to native code with no map
 * lookup.
 */
package com.ixvevan.client.business;

import android.util.Log;

import com.ixvevan.client.bean.AudioParamInfo;
import com.ixvevan.client.bean.LiveStreamInfo;
import com.ixvevan.client.bean.MediaDescribe;
import com.ixvevan.client.constant.PictureType;
import com.ixvevan.client.internal.HmLog;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class HMViewerMedia {

	/**
	 * A ConcurrentHashMap, so the lookups made outside the class lock stay consistent with puts
	 * and removes; lastFrameIndexes, a plain HashMap, is read and written only inside the class
	 * lock.
	 */
	private ConcurrentHashMap<Long, LiveStreamInfo> streamInfos = new ConcurrentHashMap<Long, LiveStreamInfo>();
	private HashMap<Long, Integer> lastFrameIndexes =  new HashMap<>();
	private NativeMedia nativeMedia;

	HMViewerMedia() {
		nativeMedia = new NativeMedia();
	}

	/**
	 * Package-private, so only code in this package starts the native media layer; construction
	 * alone does not.
	 */
	void initNative() {
		nativeMedia.init();
	}

	void destroyNative() {
		nativeMedia.destroy();
	}

	public int setRevStreamProperty(AudioParamInfo audioParamInfo) {
		// The leading 0 is a fixed first argument; the other four come from audioParamInfo, which
		// must be non-null, as must its encode type.
		return nativeMedia.setAudioParameter(0, audioParamInfo.getSampRate(),
				audioParamInfo.getChannel(), audioParamInfo.getDepth(),
				audioParamInfo.getAudioEncodeType().intValue());

	}

	public long openLiveStream(String deviceId, int streamType, int auth,
			int reserve) {
		// The info is stored under whatever id the native call returns, with no check of its
		// value, so the caller must pass that same id to every other stream method.
		LiveStreamInfo liveStreamInfo = new LiveStreamInfo(deviceId);
		long mediaStreamId = nativeMedia.creatLiveStream(deviceId, streamType,
				auth, reserve);
		streamInfos.put(mediaStreamId, liveStreamInfo);
		return mediaStreamId;
	}

	public long openRecordStream(String deviceId, int recordId,
			String recordPath) {
		LiveStreamInfo liveStreamInfo = new LiveStreamInfo(deviceId);
		long mediaStreamId = nativeMedia.creatRecordStream(deviceId, recordId,
				recordPath);
		streamInfos.put(mediaStreamId, liveStreamInfo);
		return mediaStreamId;
	}

	public long openCloudStream(String deviceId, int cloudId, String filePath) {
		LiveStreamInfo liveStreamInfo = new LiveStreamInfo(deviceId);
		long mediaStreamId = nativeMedia.creatCloudStream(deviceId, cloudId,
				filePath);
		streamInfos.put(mediaStreamId, liveStreamInfo);
		return mediaStreamId;
	}

	/**
	 * Shares the class lock with getYUVData and getAudioDecodedData, so teardown cannot interleave
	 * with a YUV or PCM fetch. The entry is removed first, then the stream is stopped, then both
	 * decoders are freed. Last, the frame index is dropped, so a reused id starts again at 0. An
	 * unknown id only logs.
	 */
	public void closeStream(long mediaStreamId) {
		synchronized (HMViewerMedia.class) {
			LiveStreamInfo liveStreamInfo = streamInfos.get(mediaStreamId);
			if (liveStreamInfo == null) {
				Log.e("HMViewerMedia", "closeStream liveStreamInfo not found.");
				return;
			}
			streamInfos.remove(mediaStreamId, liveStreamInfo);
			nativeMedia.stopStream(mediaStreamId);
			nativeMedia.destroyVideoDecoder(liveStreamInfo.getVideoDecoder());
			nativeMedia.destroyAudioDecoder(liveStreamInfo.getAudioDecoder());
			lastFrameIndexes.remove(mediaStreamId);
		}
	}

	public MediaDescribe getStreamDesc(long mediaStreamId) {
		// Must run after an open method and before getYUVData or getAudioDecodedData, because only
		// here are the decoder handles those methods read stored in the LiveStreamInfo.
		LiveStreamInfo liveStreamInfo = streamInfos.get(mediaStreamId);
		if (liveStreamInfo == null) {
			Log.e("HMViewerMedia", "getMediaDescribe, liveStreamInfo not found.");
			return null;
		}
		MediaDescribe mediaDesc = new MediaDescribe();
		int ret = nativeMedia.getMediaDescribe(mediaStreamId, mediaDesc);
		// Only -1 counts as failure; any other return is taken as a filled description.
		if (ret == -1) {
			Log.e("HMViewerMedia", "mediaDesc is null.");
			return null;
		}
		liveStreamInfo.setDesc(mediaDesc);
		// Each call creates a new video decoder and replaces the stored handle.
		long videoDecoder = nativeMedia.initVideoDecoder(mediaDesc
				.getVideoParamInfo().getVideoEncodeType().intValue());
		Log.e("HMViewerMedia", "getStreamDesc mediaStreamId:" + mediaStreamId + ",videoDecoder:" + videoDecoder);
		liveStreamInfo.setVideoDecoder(videoDecoder);
		// An audio decoder is created only for a positive sample rate; a description with rate 0
		// leaves the audio decoder handle unset by this method.
		if (mediaDesc.getAudioParamInfo().getSampRate() > 0) {
			long audioDecoder = nativeMedia.initAudioDecoder(mediaDesc
					.getAudioParamInfo().getAudioEncodeType().intValue());
			liveStreamInfo.setAudioDecoder(audioDecoder);
		}
		return mediaDesc;
	}

	public int getVideoData(long mediaStreamId, byte[] buffer, int[] frameInfo) {
		// Copies an encoded frame; unlike getYUVData it takes no lock.
		LiveStreamInfo liveStreamInfo = streamInfos.get(mediaStreamId);
		if (liveStreamInfo == null) {
			Log.e("HMViewerMedia", "getVideoData, liveStreamInfo not found.");
			return -1;
		}
		return nativeMedia.getVideoFrame(mediaStreamId, buffer, frameInfo);

	}

	public int getYUVData(long mediaStreamId, byte[] y, byte[] u, byte[] v,
			int[] stride, int[] frameInfo) {
		synchronized (HMViewerMedia.class) {
			LiveStreamInfo liveStreamInfo = streamInfos.get(mediaStreamId);
			if (liveStreamInfo == null) {
				Log.e("HMViewerMedia",
						"getVideoDecodedData, liveStreamInfo not found.");
				return -1;
			}
			// The index stays 0 for a stream not yet fetched, or one whose entry closeStream
			// removed.
			int lastIndex = 0;
			if (lastFrameIndexes != null && lastFrameIndexes.containsKey(mediaStreamId)) {
				lastIndex = lastFrameIndexes.get(mediaStreamId);
			}
			int ret = nativeMedia.getYUVFrame(mediaStreamId,
					liveStreamInfo.getVideoDecoder(), y, u, v, lastIndex, stride, frameInfo);
			// The stride[0] written by the native call becomes the index passed next time: if the
			// first call fills stride[0] with 5, the second call passes 5.
			if (lastFrameIndexes != null) {
				lastFrameIndexes.put(mediaStreamId, stride[0]);
			}
			return ret;
		}
	}

	

	public int getAudioData(long mediaStreamId, byte[] buffer, int[] len) {
		LiveStreamInfo liveStreamInfo = streamInfos.get(mediaStreamId);
		if (liveStreamInfo == null) {
			Log.e("HMViewerMedia", "getAudioData, liveStreamInfo not found.");
			return -1;
		}
		return nativeMedia.getAudioFrame(mediaStreamId, buffer, len);

	}

	public int getAudioDecodedData(long mediaStreamId, byte[] pcmData) {
		synchronized (HMViewerMedia.class) {
			LiveStreamInfo liveStreamInfo = streamInfos.get(mediaStreamId);
			// Returns 0 for an unknown id, where most methods here return -1.
			if (liveStreamInfo == null) {
				Log.e("HMViewerMedia",
						"getAudioDecodedData, liveStreamInfo not found.");
				return 0;
			}
			return nativeMedia.getPcmFrame(mediaStreamId,
					liveStreamInfo.getAudioDecoder(), pcmData);
		}
	}

	/**
	 * Same as the byte[] form, but fills a short[] buffer through getPcmFrame2.
	 */
	public int getAudioDecodedData(long liveId, short[] buffer) {
		synchronized (HMViewerMedia.class) {
			LiveStreamInfo liveStreamInfo = streamInfos.get(liveId);
			if (liveStreamInfo == null) {
				Log.e("HMViewerMedia",
						"getAudioDecodedData, liveStreamInfo not found.");
				return 0;
			}
			return nativeMedia.getPcmFrame2(liveId,
					liveStreamInfo.getAudioDecoder(), buffer);
		}
	}

	void resampleAudio(long liveId, int channel) {
		LiveStreamInfo liveStreamInfo = streamInfos.get(liveId);
		// Needs the description stored by getStreamDesc; passes the wanted channel count along
		// with the stream's own channel count and audio encode type.
		if (liveStreamInfo != null && liveStreamInfo.getDesc() != null) {
			nativeMedia
					.resampleAudio(liveStreamInfo.getAudioDecoder(), channel,
							liveStreamInfo.getDesc().getAudioParamInfo()
									.getChannel(),
							liveStreamInfo.getDesc().getAudioParamInfo()
									.getAudioEncodeType().intValue());
		} else {
			Log.e("HMViewerMedia", "resampleAudio, liveStreamInfo not found.");
		}
	}

	public int pauseStream(long mediaStreamId) {
		LiveStreamInfo liveStreamInfo = streamInfos.get(mediaStreamId);
		if (liveStreamInfo == null) {
			Log.e("HMViewerMedia", "pauseStream, liveStreamInfo not found.");
			return -1;
		}
		return nativeMedia.pausePlay(mediaStreamId);
	}

	public int resumeStream(long mediaStreamId) {
		LiveStreamInfo liveStreamInfo = streamInfos.get(mediaStreamId);
		if (liveStreamInfo == null) {
			Log.e("HMViewerMedia", "resumeStream, liveStreamInfo not found.");
			return -1;
		}
		return nativeMedia.resumePlay(mediaStreamId);
	}

	public boolean startLocalRecord(long mediaStreamId, String recordPath) {
		LiveStreamInfo liveStreamInfo = streamInfos.get(mediaStreamId);
		if (liveStreamInfo == null) {
			HmLog.e("HMViewerMedia", "streamId not found.");
			return false;
		}
		int ret = nativeMedia.startLocalRecord(mediaStreamId, recordPath);
		// Only a native return of 0 counts as success; any other code becomes false.
		if (ret == 0) {
			return true;
		}
		return false;
	}

	public boolean stopLocalRecord(long mediaStreamId) {
		LiveStreamInfo liveStreamInfo = streamInfos.get(mediaStreamId);
		if (liveStreamInfo == null) {
			Log.e("HMViewerMedia",
					"stopLocalRecord, liveStreamInfo not found.");
			return false;
		}
		int ret = nativeMedia.stopLocalRecord(mediaStreamId);
		if (ret == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Reverse streams are not added to streamInfos, so closeStream would only log for them; they
	 * end through stopRevStream.
	 */
	public long startRevStream(String deviceId) {
		return nativeMedia.startRevStream(deviceId);
	}

	public int stopRevStream(long mediaStreamId) {
		return nativeMedia.stopRevStream(mediaStreamId);
	}

	public int writeRevAudioStreamData(int mediaStreamId, short[] pcmData,
			int len) {
		// A null buffer, or len of 0 or less, returns -1 without a native call.
		if (pcmData != null && len > 0) {
			return nativeMedia.writeAudioFrame(mediaStreamId, pcmData, len);
		}
		return -1;

	}

	public int writeRevAudioStreamData(int mediaStreamId, byte[] pcmData,
			int len) {
		if (pcmData != null && len > 0) {
			return nativeMedia.writeAudioFrame2(mediaStreamId, pcmData, len);
		}
		return -1;
	}

	public int getLiveStreamImage(String deviceId, int channelId,
			PictureType pictureType) {
		return nativeMedia
				.getLiveStreamImage(deviceId, channelId, pictureType.intValue());
	}

	/**
	 * This and the event, calendar, slice-list, image and download calls below forward their
	 * arguments unchanged and return the native result with no stream-map check.
	 */
	public int getCloudEventCalender(String deviceId, String date) {
		return nativeMedia.getCloudEventCalender(deviceId, date);
	}

	public int getCloudEventList(String deviceId, String date) {
		return nativeMedia.getCloudEventList(deviceId, date);
	}

	public int getLocalEventCalender(String deviceId, String date) {
		return nativeMedia.getLocalEventCalender(deviceId, date);
	}

	public int getLocalEventList(String deviceId, String date) {
		return nativeMedia.getLocalEventList(deviceId, date);
	}

	public int getCloudEventImage(String deviceId, String parameters) {
		return nativeMedia.getCloudEventImage(deviceId, parameters);
	}
	
	public int cancelGetCloudEventImage(int accessId) {
		return nativeMedia.cancelGetCloudEventImage(accessId);
	}

	public int getCloudMediaCalendar(String deviceId, int streamId, String date) {
		return nativeMedia.getCloudCalendar(deviceId, streamId, date);
	}

	public int getCloudMediaSliceList(String deviceId, int streamId, String date) {
		return nativeMedia.getCloudMediaSliceList(deviceId, streamId, date);
	}

	public long downloadCloudMedia(String deviceId, int streamId,
			String mediaId, int mediaType, String localSavePath) {
		return nativeMedia.downloadCloudMedia(deviceId, streamId, mediaId,
				mediaType, localSavePath);
	}

	public int cancelCloudDownload(long operateId) {
		return nativeMedia.cancelCloudDownload(operateId);
	}

	public int getRecordEventImage(String deviceId, String date, String time) {
		return nativeMedia.getRecordEventImage(deviceId, date, time);
	}
	
	public int cancelGetRecordEventImage(int accessId) {
		return nativeMedia.cancelGetRecordEventImage(accessId);
	}

	public int getRecordMediaCalendar(String deviceId, int streamId,
			String date) {
		return nativeMedia.getRecordCalendar(deviceId, streamId, date);
	}

	public int getRecordMediaSliceList(String deviceId, int streamId,
			String date, int slice) {
		return nativeMedia.getRecordMediaSliceList(deviceId, streamId, date,
				slice);
	}

	public int getRecordTimeAxisIcon(String deviceId, int streamId,
			String date, String[] timelist) {
		return nativeMedia.getRecordTimeAxisIcon(deviceId, streamId, date,
				timelist);
	}

	public long downloadRecordMedia(String deviceId, int streamId,
			String mediaId, int mediaType, String localSavePath) {
		return nativeMedia.downloadRecordMedia(deviceId, streamId, mediaId,
				mediaType, localSavePath);
	}

	public int cancelRecordDownload(long operateId) {
		return nativeMedia.cancelRecordDownload(operateId);
	}
}
