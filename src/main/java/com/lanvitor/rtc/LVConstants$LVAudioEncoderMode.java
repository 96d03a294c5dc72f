package com.lanvitor.rtc;

/**
 * LVAVConfig reads the ordinal of these constants, so reordering them changes that value.
 */
public enum LVConstants$LVAudioEncoderMode {
  /** 默认模式 */
  DEFAULT,
  /** 语音通话模式 */
  VOIP,
  /** 音乐模式 */
  MUSIC,
}
