/*
 * Stand-in for the Zego live-streaming SDK (zegoliveroom / zegoavkit2), which no registry here serves: a
 * plain stand-in that lets the code run without the native engine. It streams nothing, reaches no server
 * and calls back no events; calls that would start something answer false (not started).
 */
package com.zego.zegoavkit2.soundlevel;

public final class ZegoSoundLevelMonitor {
    private static final ZegoSoundLevelMonitor INSTANCE = new ZegoSoundLevelMonitor();
    private IZegoSoundLevelCallback callback;
    private int cycle;

    public static ZegoSoundLevelMonitor getInstance() {
        return INSTANCE;
    }

    public void setCallback(IZegoSoundLevelCallback levelCallback) {
        callback = levelCallback;
    }

    public boolean setCycle(int ms) {
        cycle = ms;
        return true;
    }

    public boolean start() {
        return false;
    }

    public boolean stop() {
        return true;
    }
}
