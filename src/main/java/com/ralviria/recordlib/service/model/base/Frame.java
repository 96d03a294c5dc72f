/*
 * Carries one media buffer together with its timestamp, stream type and codec flags, and lets that
 * buffer be reused. update copies bytes in and grows the array through realloc only when it is too
 * small, so mDataSize, not mData.length, marks how many bytes are valid. EOS and SURFACE are
 * shared marker frames, and Dropping is a hook for deciding whether to discard a frame. The nested
 * ListenerManager delivers frames to Listener callbacks.
 */
package com.ralviria.recordlib.service.model.base;

import java.nio.ByteBuffer;

public class Frame {

    public enum StreamType {
        UNKNOWN, AUDIO, VIDEO
    }

    public static interface Dropping {
        /**
         * The default policy keeps every frame.
         */
        public static final Dropping Default = new Dropping() {
            @Override
            public boolean shouldDropFrame(final Frame frame, final boolean real) {
                return false;
            }
        };

        public boolean shouldDropFrame(Frame frame, boolean real);
    }

    public static class ListenerManager extends
            com.ralviria.recordlib.service.model.base.ListenerManager<Listener> {
        /**
         * Null frames are filtered out here, before they reach the base class.
         */
        public void notifyListeners(final Frame frame) {
            if (frame != null) {
                super.notifyListeners(frame);
            }
        }

        @Override
        public void notifyListener(final Listener listener, final Object data) {
            if (listener != null) {
                listener.onNewFrame((Frame) data);
            }
        }
    }

    public static interface Listener {
        public void onNewFrame(final Frame frame);
    }

    /**
     * These are static and shared by all users, so writing into these instances changes them
     * everywhere.
     */
    public static final Frame EOS = new Frame();
    public static final Frame SURFACE = new Frame(0L, StreamType.VIDEO);
    public int mCodecflags;
    public byte[] mData;
    public int mDataSize;
    public long mTimeStamp;
    public StreamType mType;

    public static long currentTimeStampNanos() {
        return System.nanoTime();
    }

    public Frame() {
        this(0L, StreamType.UNKNOWN);
    }

    public Frame(final byte[] data, final long timeStamp, final StreamType type) {
        data(data);
        timeStamp(timeStamp);
        streamType(type);
    }

    public Frame(final long timeStamp, final StreamType type) {
        this(null, timeStamp, type);
    }

    public void codecflags(final int codecflags) {
        this.mCodecflags = codecflags;
    }

    public void copy(final Frame source) {
        update(source.data(), 0, source.dataSize());
        timeStamp(source.timeStamp());
        streamType(source.streamType());
    }

    public byte[] data() {
        return this.mData;
    }

    public int dataSize() {
        return this.mDataSize;
    }

    public boolean isAudio() {
        return this.mType == StreamType.AUDIO;
    }

    public boolean isVideo() {
        return this.mType == StreamType.VIDEO;
    }

    public void realloc(final int size) {
        // Only ever grows and keeps the existing bytes. A 100-byte buffer asked for 60 stays as it
        // is; asked for 200, it is replaced by a new array that starts with the old 100 bytes.
        if (mData == null || mData.length < size) {

            final byte[] newData = new byte[size];
            if (mData != null) {
                System.arraycopy(mData, 0, newData, 0, mData.length);
            }
            this.mData = newData;
        }
    }

    public StreamType streamType() {
        return this.mType;
    }

    public long timeStamp() {
        return this.mTimeStamp;
    }

    public void update(final byte[] source, final int offset, final int size) {

        realloc(size);
        // Copies into the frame's own buffer, so the source array may be reused afterwards.
        System.arraycopy(source, offset, mData, 0, size);
        mDataSize = size;

    }

    public int codecflags() {
        return mCodecflags;
    }

    public void data(byte[] data) {
        // Adopts the caller's array without copying, so later changes to that array show in the
        // frame.
        this.mData = data;
        mDataSize = data != null ? data.length : 0;
    }

    public void dataSize(int dataSize) {
        this.mDataSize = dataSize;
    }

    public void streamType(StreamType type) {
        this.mType = type;
    }

    public void timeStamp(long timeStamp) {
        this.mTimeStamp = timeStamp;
    }

    public Frame copy() {
        // The new frame gets its own buffer through update, so it does not share bytes with this
        // frame.
        final Frame frame = new Frame();
        frame.copy(this);
        return frame;
    }

    public void update(final byte[] source) {
        update(source, 0, source.length);
    }

    public void update(final ByteBuffer buffer) {

        // Takes all remaining bytes, which leaves the buffer's position at its limit.
        final int size = buffer.remaining();

        realloc(size);
        buffer.get(mData, 0, size);
        mDataSize = size;

    }
}
