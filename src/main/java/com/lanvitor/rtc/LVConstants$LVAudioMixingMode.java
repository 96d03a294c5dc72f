/*
 * Bit flags for music mixing: SEND_ONLY is 2 and PLAYOUT_ONLY is 4, and adding bit 1 gives
 * REPLACE_MIC 7 and REPLACE_MIC_AND_SEND_ONLY 3.
 */
package com.lanvitor.rtc;

/** 音乐混音不同模式的组合值 */
public enum LVConstants$LVAudioMixingMode {
  /** 仅在推流时混入音乐 */
  SEND_ONLY(1 << 1),
  /** 仅在播放时混入音乐 */
  PLAYOUT_ONLY(1 << 2),
  /** 推流与播放均混入音乐 */
  SEND_AND_PLAYOUT(SEND_ONLY.value() | PLAYOUT_ONLY.value()),
  /** 替换 Mic 的音频源为音乐文件 */
  REPLACE_MIC(SEND_AND_PLAYOUT.value() | (1)),
  /** 替换 Mic 的音频源为音乐文件，仅作推流使用 */
  REPLACE_MIC_AND_SEND_ONLY(SEND_ONLY.value() | (1));

  private int value;

  LVConstants$LVAudioMixingMode(int value) {
    this.value = value;
  }

  public int value() {
    return value;
  }
}
