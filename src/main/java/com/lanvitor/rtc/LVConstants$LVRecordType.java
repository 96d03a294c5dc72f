package com.lanvitor.rtc;

/** 录制类型 */
public enum LVConstants$LVRecordType {
  /** 仅录制音频 */
  AUDIO,
  /** 仅录制视频 */
  VIDEO,
  /** 录制音频和视频 */
  AUDIO_AND_VIDEO,

}
