/*
 * Stand-in for the RTC SDK's audio-mixing decoder (the vendored com.lanvitor.rtc SDK ships without
 * its native side): plays no audio; every call answers -1 (or 0 for lengths and positions).
 */
package com.lanvitor.rtc.internal.audiomixing;

import android.content.Context;
import android.net.Uri;

import com.lanvitor.rtc.LVConstants$LVAudioMixingMode;
import com.lanvitor.rtc.internal.jnibridge.LVJNIBridge;

/**
 * setDecoderCallback only stores the callback, which no method here calls; getAudioMixingVolume
 * also answers 0, and the constructor ignores its context and bridge.
 */
public class LVAudioDecoder implements IAudioDecoder {

    public IAudioDecoderCallback callback;

    public LVAudioDecoder(Context context, LVJNIBridge bridge) {
    }

    public void setDecoderCallback(IAudioDecoderCallback callback) {
        this.callback = callback;
    }

    @Override
    public int adjustAudioMixingVolume(int mixingVolume) {
        return -1;
    }

    @Override
    public long getAudioMixingCurrentPosition() {
        return 0;
    }

    @Override
    public long getAudioMixingTotalLength() {
        return 0;
    }

    @Override
    public int getAudioMixingVolume() {
        return 0;
    }

    @Override
    public int pauseAudioMixing() {
        return -1;
    }

    @Override
    public int resumeAudioMixing() {
        return -1;
    }

    @Override
    public void setAudioMixingMode(LVConstants$LVAudioMixingMode mixingMode) {
    }

    @Override
    public int setAudioMixingPosition(int position) {
        return -1;
    }

    @Override
    public int startAudioMixing(String path, LVConstants$LVAudioMixingMode mixingMode, int cycle) {
        return -1;
    }

    @Override
    public int startAudioMixing(Uri uri, LVConstants$LVAudioMixingMode mixingMode, int cycle) {
        return -1;
    }

    @Override
    public int stopAudioMixing() {
        return -1;
    }
}
