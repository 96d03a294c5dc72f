package com.lanvitor.rtc;

/** 音频 3A 处理模式 */
public enum LVConstants$Audio3AMode {

  /** 关闭全部 3A 处理 */
  DISABLE,
  /** 开启硬件 3A 处理 */
  HARDWARE,
  /** 开启软件 3A 处理 */
  SOFTWARE
}
