/*
 * Stand-in for the RTC SDK's native side (the vendored com.lanvitor.rtc SDK ships without it): the
 * callback the SDK's audio decoder reports mixing progress to. The stand-in decoder never calls it,
 * since it plays no audio.
 */
package com.lanvitor.rtc.internal.audiomixing;

public interface IAudioDecoderCallback {
    void audioMixerPlayerDidFinished();

    void audioMixerCurrentPlayingTime(int time);
}
