/*
 * Stand-in for the Zego live-streaming SDK (zegoliveroom / zegoavkit2), which no registry here serves: a
 * plain stand-in that lets the code run without the native engine. It streams nothing, reaches no server
 * and calls back no events; calls that would start something answer false (not started).
 */
package com.zego.zegoavkit2.mediaside;

import java.nio.ByteBuffer;

/** Extra data sent along with the stream; the stand-in sends none. */
public class ZegoMediaSideInfo {
    public void setMediaSideFlags(boolean start, boolean onlyAudioPublish, int mediaInfoType, int seiSendType, int channelIndex) {
    }

    public void sendMediaSideInfo(ByteBuffer data, int length, boolean packet, int channelIndex) {
    }
}
