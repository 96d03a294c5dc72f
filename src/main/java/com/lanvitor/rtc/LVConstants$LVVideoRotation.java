/*
 * Video rotation steps, each carrying its angle in degrees, returned by rotation().
 */
package com.lanvitor.rtc;

/** 视频旋转角度 */
public enum LVConstants$LVVideoRotation {
  ROTATION_0(0),
  ROTATION_90(90),
  ROTATION_180(180),
  ROTATION_270(270);

  private int rotation;

  LVConstants$LVVideoRotation(int value) {
    rotation = value;
  }

  public int rotation() {
    return rotation;
  }
}
