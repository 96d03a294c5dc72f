/*
 * Public mutable audio recording settings; with the defaults, 480 samples per call at 4800 per
 * second in mono is 0.1 s of audio per callback.
 */
package com.lanvitor.rtc.entity;

public class LVAudioRecordConfig {
  /** 音频采样率，默认 {@code 4800} */
  public int samplerate = 4800;
  /** 声道数，默认单声道 {@code 1} */
  public int channels = 1;
  /** 每次回调的采样数，默认 {@code 480} */
  public int samplesPerCall = 480;

  @Override
  public String toString() {
    return "LVAudioRecordConfig{" +
            "samplerate=" + samplerate +
            ", channels=" + channels +
            ", samplesPerCall=" + samplesPerCall +
            '}';
  }
}
