package com.lanvitor.rtc.entity;

/**
 * Fields start at 0 or null, and nothing here checks that the rectangle fits inside the mixed
 * output size.
 */
public class LVMixStreamInput {
  /** 推流用户 id */
  public String userId;
  /** 推流用户对应的画面在整个合流画面中的宽度 */
  public int width;
  /** 推流用户对应的画面在整个合流画面中的高度 */
  public int height;
  /** 推流用户对应的画面在整个合流画面中的 X 坐标 */
  public int xPosition;
  /** 推流用户对应的画面在整个合流画面中的 Y 坐标 */
  public int yPosition;

  @Override public String toString() {
    return "LVMixStreamInput{" + "userId='" + userId + '\'' + ", width=" + width + ", height=" + height + ", xPosition="
        + xPosition + ", yPosition=" + yPosition + '}';
  }
}
