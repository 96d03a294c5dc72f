/*
 * Stand-in for the Zego live-streaming SDK (zegoliveroom / zegoavkit2), which no registry here serves: a
 * plain stand-in that lets the code run without the native engine. It streams nothing, reaches no server
 * and calls back no events; calls that would start something answer false (not started).
 */
package com.zego.zegoavkit2;

public final class ZegoExternalVideoCapture {
    private static ZegoVideoCaptureFactory factory;

    private ZegoExternalVideoCapture() {
    }

    public static void setVideoCaptureFactory(ZegoVideoCaptureFactory captureFactory, int channelIndex) {
        factory = captureFactory;
    }
}
