/*
 * Declares the raw audio/video frame type, its stream kinds and an empty sink interface. The
 * constructor keeps none of its arguments.
 */
package com.lanvitor.rtc.internal.base;

/**
 * 原始音视频帧
 */

public class Frame {
    static {
        // Reading these constants in the static initializer loads StreamType whenever Frame loads.
        StreamType unknownType = StreamType.UNKNOWN;
        StreamType videoType = StreamType.VIDEO;
    }

    public Frame(byte[] data, long timestamp, StreamType type) {}

    public enum StreamType {
        UNKNOWN,
        AUDIO,
        VIDEO
    }

    public interface FrameSink {

    }
}
