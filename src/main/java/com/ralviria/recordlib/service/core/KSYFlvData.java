package com.ralviria.recordlib.service.core;

/**
 * One FLV tag ready to go out: the tag bytes with their length, the decode timestamp, the tag type
 * (11 video, 12 audio) and, for video, the NALU type of the frame (5 for a key frame or the
 * sequence header).
 */
public class KSYFlvData {
    public byte[] byteBuffer;
    public int size;
    public int dts;
    public int type;
    public int frameType;
}
