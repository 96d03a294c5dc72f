/*
 * Camera positions with fixed integer values, back 0, front 1 and external 2, read through
 * value().
 */
package com.lanvitor.rtc;

/** 摄像头位置 */
public enum LVConstants$LVRTCCameraPosition {
  BACK(0),
  /** 前置摄像头 */
  FRONT(1),
  /** 自定义摄像头 */
  EXTERNAL(2);

  private int value;

  LVConstants$LVRTCCameraPosition(int value) {
    this.value = value;
  }

  public int value() {
    return value;
  }
}
