/*
 * Carries a stream's audio format. The constructor sets all four fields, and since only getters
 * follow, the values stay as constructed.
 */
package com.ixvevan.client.bean;

import com.ixvevan.client.constant.AudioEncodeType;

/**
 * Audio format of a stream: codec, sample rate (Hz), channel count and sample depth (bits).
 */
public class AudioParamInfo {
    private AudioEncodeType audioEncodeType;
    private int sampRate;
    private int channel;
    private int depth;

    /**
     * Stores the values without checks; for example, (type, 8000, 1, 16) describes 8000 Hz mono
     * audio at 16 bits.
     */
    public AudioParamInfo(AudioEncodeType audioEncodeType, int sampRate, int channel, int depth) {
        this.audioEncodeType = audioEncodeType;
        this.sampRate = sampRate;
        this.channel = channel;
        this.depth = depth;
    }

    public AudioEncodeType getAudioEncodeType() {
        return audioEncodeType;
    }

    public int getSampRate() {
        return sampRate;
    }

    public int getChannel() {
        return channel;
    }

    public int getDepth() {
        return depth;
    }
}
