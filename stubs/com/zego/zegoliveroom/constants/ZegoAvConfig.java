/*
 * Stand-in for the Zego live-streaming SDK (zegoliveroom / zegoavkit2), which no registry here serves: a
 * plain stand-in that lets the code run without the native engine. It streams nothing, reaches no server
 * and calls back no events; calls that would start something answer false (not started).
 */
package com.zego.zegoliveroom.constants;

/** Video settings: a preset level, then resolution, frame rate and bit rate. */
public class ZegoAvConfig {
    private int captureWidth;
    private int captureHeight;
    private int encodeWidth;
    private int encodeHeight;
    private int fps;
    private int bitrate;

    public ZegoAvConfig(int level) {
        captureWidth = encodeWidth = 360;
        captureHeight = encodeHeight = 640;
        fps = 15;
        bitrate = 600000;
    }

    public void setVideoCaptureResolution(int width, int height) { captureWidth = width; captureHeight = height; }
    public void setVideoEncodeResolution(int width, int height) { encodeWidth = width; encodeHeight = height; }
    public void setVideoFPS(int fps) { this.fps = fps; }
    public void setVideoBitrate(int bitrate) { this.bitrate = bitrate; }
    public int getVideoFPS() { return fps; }
    public int getVideoBitrate() { return bitrate; }
}
