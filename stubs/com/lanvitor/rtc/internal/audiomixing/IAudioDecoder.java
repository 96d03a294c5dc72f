/*
 * Stand-in for the RTC SDK's native side (the vendored com.lanvitor.rtc SDK ships without it): the
 * audio-mixing interface that the SDK's decoder and the app's engine implement. Declares only the
 * members the app's engine delegates; nothing here decodes or mixes audio.
 */
package com.lanvitor.rtc.internal.audiomixing;

import android.net.Uri;

import com.lanvitor.rtc.LVConstants$LVAudioMixingMode;

public interface IAudioDecoder {
    int adjustAudioMixingVolume(int mixingVolume);

    long getAudioMixingCurrentPosition();

    long getAudioMixingTotalLength();

    int getAudioMixingVolume();

    int pauseAudioMixing();

    int resumeAudioMixing();

    void setAudioMixingMode(LVConstants$LVAudioMixingMode mixingMode);

    int setAudioMixingPosition(int position);

    int startAudioMixing(String path, LVConstants$LVAudioMixingMode mixingMode, int cycle);

    int startAudioMixing(Uri uri, LVConstants$LVAudioMixingMode mixingMode, int cycle);

    int stopAudioMixing();
}
