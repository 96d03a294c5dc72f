package com.lanvitor.rtc;

/** 视图内容填充模式 */
public enum LVConstants$LVViewContentMode {

  /** 保持纵横比且全部可见 */
  SCALE_ASPECT_FIT,
  /** 保持纵横比，视图 bounds 可能被视频内容填充满 */
  SCALE_ASPECT_FILL,
  /** 缩放到全屏填充 */
  SCALE_TO_FILL,
}
