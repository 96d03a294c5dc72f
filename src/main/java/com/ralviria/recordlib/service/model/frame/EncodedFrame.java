/*
 * Holds a compressed media frame with its MediaFormat and a bit set marking key frames, codec
 * config data and end of stream. The no-argument isX methods read single bits, their boolean
 * overloads change one bit each, and dataFlag(int) replaces the whole set. copy() clones the base
 * data together with the flags and the format.
 */
package com.ralviria.recordlib.service.model.frame;

import android.media.MediaFormat;

import com.ralviria.recordlib.service.model.base.Frame;

import java.nio.ByteBuffer;

public class EncodedFrame extends Frame {
    /**
     * Each flag is its own bit (1, 2, 4), so one frame can be both IDR and CSD, giving the value
     * 3.
     */
    public static final int DATA_FLAG_IDR = 1;
    public static final int DATA_FLAG_CSD = 1 << 1;
    public static final int DATA_FLAG_EOS = 1 << 2;
    private int mDataFlag;
    private MediaFormat mFormat;

    public EncodedFrame() {
    }

    public EncodedFrame(MediaFormat format, byte[] data, int offset, int length,
                        long timeStamp, StreamType streamType, int dataFlag) {
        super(timeStamp, streamType);
        update(data, offset, length);
        mDataFlag = dataFlag;
        mFormat = format;
    }

    public EncodedFrame(MediaFormat format, ByteBuffer data, long timeStamp,
                        StreamType streamType, int dataFlag) {
        super(timeStamp, streamType);
        update(data);
        mDataFlag = dataFlag;
        mFormat = format;
    }

    /**
     * Sets or clears only the given bit and keeps the others. Example: flags 3 with CSD disabled
     * become 3 & ~2 = 1.
     */
    private void setFlag(int flag, boolean enable) {
        if (enable) {
            mDataFlag = mDataFlag | flag;
        } else {
            mDataFlag = mDataFlag & ~flag;
        }
    }

    public int dataFlag() {
        return mDataFlag;
    }

    public MediaFormat format() {
        return mFormat;
    }

    public boolean isCSD() {
        return (mDataFlag & DATA_FLAG_CSD) != 0;
    }

    public boolean isEOS() {
        return (mDataFlag & DATA_FLAG_EOS) != 0;
    }

    public boolean isIDR() {
        return (mDataFlag & DATA_FLAG_IDR) != 0;
    }

    /**
     * The format reference is assigned, not rebuilt, so both frames then share the same
     * MediaFormat object.
     */
    public void copy(EncodedFrame other) {
        super.copy(other);
        dataFlag(other.dataFlag());
        format(other.format());
    }

    @Override
    public EncodedFrame copy() {
        EncodedFrame f = new EncodedFrame();
        f.copy(this);
        return f;
    }


    public void dataFlag(int dataFlag) {
        mDataFlag = dataFlag;
    }

    public void format(MediaFormat format) {
        mFormat = format;
    }

    public void isCSD(boolean enable) {
        setFlag(DATA_FLAG_CSD, enable);
    }

    public void isEOS(boolean enable) {
        setFlag(DATA_FLAG_EOS, enable);
    }

    public void isIDR(boolean enable) {
        setFlag(DATA_FLAG_IDR, enable);
    }

}
