/*
 * Holds a raw PCM audio frame: the base Frame keeps the sample bytes and timestamp with the stream
 * type fixed to AUDIO. This class adds sample rate, channel count and bits per sample, and copy()
 * carries all of them into a fresh instance.
 */
package com.ralviria.recordlib.service.model.frame;

import com.ralviria.recordlib.service.model.base.Frame;

public class AudioPCMFrame extends Frame {
    public int mSampleRate;
    public int mBitsPerSample;
    public int mChannelCount;

    public AudioPCMFrame() {
        this(null, 0, 0, 0, 0L);
    }

    /**
     * Parameters run sample rate, channel count, then bits per sample, which differs from the
     * field order, so callers must pass them in this order.
     */
    public AudioPCMFrame(byte[] bytes, int sampleRate, int channelCount,
                         int bitsPerSample, long timeStamp) {
        super(bytes, timeStamp, StreamType.AUDIO);
        this.mSampleRate = sampleRate;
        mBitsPerSample = bitsPerSample;
        mChannelCount = channelCount;
    }

    public int bitsPerSample() {
        return mBitsPerSample;
    }

    public int channelCount() {
        return mChannelCount;
    }

    public int sampleRate() {
        return mSampleRate;
    }

    public void bitsPerSample(int bitsPerSample) {
        mBitsPerSample = bitsPerSample;
    }

    public void channelCount(int channelCount) {
        mChannelCount = channelCount;
    }

    public void copy(AudioPCMFrame other) {
        super.copy(other);
        sampleRate(other.sampleRate());
        bitsPerSample(other.bitsPerSample());
        channelCount(other.channelCount());
    }

    /**
     * Starts from the empty no-argument frame and fills it through copy(other), which copies the
     * base state before the three format values.
     */
    @Override
    public AudioPCMFrame copy() {
        AudioPCMFrame f = new AudioPCMFrame();
        f.copy(this);
        return f;
    }

    public void sampleRate(int sampleRate) {
        mSampleRate = sampleRate;
    }
}
