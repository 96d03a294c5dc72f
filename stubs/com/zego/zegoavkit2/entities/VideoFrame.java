/*
 * Stand-in for the Zego live-streaming SDK (zegoliveroom / zegoavkit2), which no registry here serves: a
 * plain stand-in that lets the code run without the native engine. It streams nothing, reaches no server
 * and calls back no events; calls that would start something answer false (not started).
 */
package com.zego.zegoavkit2.entities;

import java.nio.ByteBuffer;

public class VideoFrame {
    public ByteBuffer[] byteBuffers = new ByteBuffer[4];
    public int[] strides = new int[4];
    public int width;
    public int height;
}
