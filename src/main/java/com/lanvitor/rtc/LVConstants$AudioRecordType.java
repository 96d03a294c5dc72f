/*
 * Maps audio record source types to integer codes and back; from returns the constant whose code
 * matches, or null for any other code such as 3.
 */
package com.lanvitor.rtc;

/** 音频录制源类型 */
public enum LVConstants$AudioRecordType {
  NONE(0),
  PLAYBACK(1),
  MICPHONE(2),
  MIX(4);

  private int code;

  LVConstants$AudioRecordType(int code) {
    this.code = code;
  }

  public static LVConstants$AudioRecordType from(int code) {
    if (code == NONE.code) {
      return NONE;
    } else if (code == PLAYBACK.code) {
      return PLAYBACK;
    } else if (code == MICPHONE.code) {
      return MICPHONE;
    } else if (code == MIX.code) {
      return MIX;
    } else {
      return null;
    }
  }

  public int getCode() {
    return code;
  }
}
