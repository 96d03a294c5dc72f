/*
 * Holds sample rate and channel count for external audio; the no-argument constructor keeps the
 * field defaults of 4800000 and 1, while the other constructor and the setters store values
 * unchecked.
 */
package com.lanvitor.rtc.entity;

public class LVExternalAudioConfig {
  private int sampleRate = 4800000;
  private int channels = 1;

  public LVExternalAudioConfig(int sampleRate, int channels) {
    this.sampleRate = sampleRate;
    this.channels = channels;
  }

  public LVExternalAudioConfig() {
  }

  public int getChannels() {
    return channels;
  }

  public int getSampleRate() {
    return sampleRate;
  }

  public void setChannels(int channels) {
    this.channels = channels;
  }

  public void setSampleRate(int sampleRate) {
    this.sampleRate = sampleRate;
  }

  @Override public String toString() {
    return "LVExternalAudioConfig{" + "sampleRate=" + sampleRate + ", channels=" + channels + '}';
  }
}
