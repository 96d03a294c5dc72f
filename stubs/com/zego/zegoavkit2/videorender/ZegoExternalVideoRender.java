/*
 * Stand-in for the Zego live-streaming SDK (zegoliveroom / zegoavkit2), which no registry here serves: a
 * plain stand-in that lets the code run without the native engine. It streams nothing, reaches no server
 * and calls back no events; calls that would start something answer false (not started).
 */
package com.zego.zegoavkit2.videorender;

import com.zego.zegoavkit2.enums.VideoExternalRenderType;

public final class ZegoExternalVideoRender {
    private static IZegoVideoRenderCallback callback;

    private ZegoExternalVideoRender() {
    }

    public static void enableExternalRender(boolean enable, VideoExternalRenderType type) {
    }

    public static void setVideoRenderType(int type) {
    }

    public static void setVideoRenderCallback(IZegoVideoRenderCallback renderCallback) {
        callback = renderCallback;
    }

    public static boolean enableVideoRender(boolean enable, String streamId) {
        return false;
    }
}
