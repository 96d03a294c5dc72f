package com.ralviria.recordlib.service.core;

import com.ralviria.recordlib.service.util.OnClientErrorListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the encoded media sources that feed the FLV sender: the running flag, the error listener
 * and the big-endian writers used to build FLV tag headers.
 */
public abstract class KsyMediaSource {
    public final AtomicBoolean mRunning = new AtomicBoolean(false);
    public OnClientErrorListener mOnClientErrorListener;

    public abstract void prepare();

    public abstract void start();

    public abstract void stop();

    public abstract void release();

    /** Writes the low 16 bits of value at offset, most significant byte first. */
    public static void int16ToByteArray(int value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value >> 8);
        buffer[offset + 1] = (byte) value;
    }

    /** Writes the low 24 bits of value at offset, most significant byte first. */
    public static void int24ToByteArray(int value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value >> 16);
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) value;
    }

    /** Writes value at offset, most significant byte first. */
    public static void int32ToByteArray(int value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }
}
