/*
 * Plain public fields describing a mixed output stream: frame rate, bitrate, size, push addresses,
 * per-user input layouts and background; nothing is validated, and a null list prints as null in
 * toString.
 */
package com.lanvitor.rtc.entity;

import java.util.List;

public class LVMixStreamConfig {
  public int outputFps;
  public int outputBitrate;
  public int width;
  public int height;
  public List<String> pushUrls;
  public List<LVMixStreamInput> inputStreamList;
  public String outputBackgroundColor;
  public String outputBackgroundImage;

  @Override public String toString() {
    return "LVMixStreamConfig{" + "outputFps=" + outputFps + ", outputBitrate=" + outputBitrate + ", width=" + width
        + ", height=" + height + ", pushUrls=" + pushUrls + ", inputStreamList=" + inputStreamList
        + ", outputBackgroundColor='" + outputBackgroundColor + '\'' + ", outputBackgroundImage='"
        + outputBackgroundImage + '\'' + '}';
  }
}
