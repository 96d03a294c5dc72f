/*
 * Holds audio and video encoding settings as a mutable object seeded from a resolution preset. The
 * profile constructor fills encode and capture size plus target and minimum bitrate for six
 * presets, while frame rate 15, adaptation off, 56000 bps audio and the DEFAULT encoder mode come
 * from field initializers. Video setters return this so calls chain; the two audio setters return
 * void. equals, hashCode, toString and clone all cover the same ten fields, so they stay in step
 * only if a new field is added to each of them.
 */
package com.lanvitor.rtc.entity;

import com.lanvitor.rtc.LVConstants$LVAudioEncoderMode;

import java.util.Objects;

/** 音视频编码参数配置 <br>
 * 此配置用于描述采集编码后输出的音视频参数，<br>
 * 分辨率可使用{@link #PROFILE_180P} 到 {@link #PROFILE_720P} 之间的预置值
 * @see LVConstants$LVAudioEncoderMode
 * @see #setVideoDegradationPreference(int) */
public class LVAVConfig {
  //分辨率预置值

  /** 编码 180P 分辨率，帧率 15 */
  public static final int PROFILE_180P = 0;

  /** 编码 270P 分辨率，帧率 15 */
  public static final int PROFILE_270P = 1;

  /** 编码 360P 分辨率， 帧率 15 */
  public static final int PROFILE_360P = 2;

  /** 编码 480P 分辨率，帧率 15 */
  public static final int PROFILE_480P = 3;

  /** 编码 540P 分辨率，帧率 15 */
  public static final int PROFILE_540P = 4;

  /** 编码 720P 分辨率，帧率 15 */
  public static final int PROFILE_720P = 5;

  /**
   * Annotation on setVideoDegradationPreference's parameter; it has no members and nothing in this
   * class checks the value against the constants below.
   */
  public @interface DegradationPreference {
  }

  /**
   * Annotation on the profile constructor's parameter; it carries no members and does not restrict
   * which int is passed.
   */
  public @interface Profile {
  }

  /** 帧率优先 */
  public static final int MAINTAIN_FRAMERATE = 1;

  /** 分辨率优先 */
  public static final int MAINTAIN_RESOLUTION = 2;

  /** 关闭编码码率自适应，即关闭码率自适应降级  */
  public static final int DISABLED = 0;

  /**
   * These four sizes and the two bitrates below start at 0 and are filled only by the profile
   * switch or their setters.
   */
  private int videoEncodeWidth;
  private int videoEncodeHeight;
  private int videoCaptureWidth;
  private int videoCaptureHeight;
  /**
   * No preset changes the frame rate, so every profile keeps 15 until setVideoFrameRate is called.
   */
  private int videoFrameRate = 15;
  private int videoTargetBitrate;
  private int videoMinBitrate;
  /**
   * Starts at DISABLED, 0, so bitrate degradation is off unless a preference is set.
   */
  private int videoDegradationPreference = DISABLED;

  /**
   * In bps: 56 * 1000 = 56000.
   */
  private int audioBitrate = 56 * 1000;
  private LVConstants$LVAudioEncoderMode audioEncoderMode = LVConstants$LVAudioEncoderMode.DEFAULT;

  /** 默认 360P <br>
   * 具体参数：
   * 编码分辨率：640x360
   * 采集分辨率：640x360
   * 帧率：15fps
   * 最小码率：300Kbps
   * 目标码率：800Kbps*/
  public LVAVConfig() {
    // Delegates to the profile constructor, so the default is 640x360 capture and encode, 800000
    // bps target and 300000 bps minimum.
    this(PROFILE_360P);
  }

  /** 预置规格
   * @param profile 可选 180P 到 720P，其他值不设置视频分辨率与码率
   * @see #PROFILE_180P
   * @see #PROFILE_270P
   * @see #PROFILE_360P
   * @see #PROFILE_480P
   * @see #PROFILE_540P
   * @see #PROFILE_720P */
  public LVAVConfig(@Profile int profile) {
    // Capture size equals encode size in every preset; a profile outside 0 to 5 matches no case,
    // so new LVAVConfig(6) keeps 0x0 and zero bitrates.
    switch (profile) {
      case PROFILE_180P:
        videoEncodeWidth = 320;
        videoEncodeHeight = 180;
        videoCaptureWidth = 320;
        videoCaptureHeight = 180;
        // Bitrates are in bps: 300 * 1000 = 300000 target and 100 * 1000 = 100000 minimum; the
        // other presets use the same scale.
        videoTargetBitrate = 300 * 1000;
        videoMinBitrate = 100 * 1000;
        break;
      case PROFILE_270P:
        videoEncodeWidth = 480;
        videoEncodeHeight = 270;
        videoCaptureWidth = 480;
        videoCaptureHeight = 270;
        videoTargetBitrate = 500 * 1000;
        videoMinBitrate = 200 * 1000;
        break;
      case PROFILE_360P:
        videoEncodeWidth = 640;
        videoEncodeHeight = 360;
        videoCaptureWidth = 640;
        videoCaptureHeight = 360;
        videoTargetBitrate = 800 * 1000;
        videoMinBitrate = 300 * 1000;
        break;
      case PROFILE_480P:
        videoEncodeWidth = 640;
        videoEncodeHeight = 480;
        videoCaptureWidth = 640;
        videoCaptureHeight = 480;
        videoTargetBitrate = 1000 * 1000;
        videoMinBitrate = 350 * 1000;
        break;
      case PROFILE_540P:
        videoEncodeWidth = 960;
        videoEncodeHeight = 540;
        videoCaptureWidth = 960;
        videoCaptureHeight = 540;
        videoTargetBitrate = 1200 * 1000;
        videoMinBitrate = 400 * 1000;
        break;
      case PROFILE_720P:
        videoEncodeWidth = 1280;
        videoEncodeHeight = 720;
        videoCaptureWidth = 1280;
        videoCaptureHeight = 720;
        videoTargetBitrate = 1800 * 1000;
        videoMinBitrate = 600 * 1000;
        break;
    }
  }

  public int getVideoCaptureHeight() {
    return videoCaptureHeight;
  }

  /** 视频采集高度 <br>
   * 说明：视频采集高度并不代表最终的编码分辨率 <br>
   *  默认值为 360 */
  public LVAVConfig setVideoCaptureHeight(int captureHeight) {
    // Stored as given with no range check; it does not touch videoEncodeHeight, so capture and
    // encode sizes can differ.
    videoCaptureHeight = captureHeight;
    return this;
  }

  public int getVideoCaptureWidth() {
    return videoCaptureWidth;
  }

  /** 视频采集宽度  <br>
   * 说明：视频采集宽度并不代表最终的编码分辨率<br>
 * <br> 默认值为 640 */
  public LVAVConfig setVideoCaptureWidth(int captureWidth) {
    videoCaptureWidth = captureWidth;
    return this;
  }

  public int getVideoFrameRate() {
    return videoFrameRate;
  }

  /** 视频编码帧率 <br>
   * 默认值为 15 fps */
  public LVAVConfig setVideoFrameRate(int frameRate) {
    // Stored as given; zero or negative values are not rejected.
    videoFrameRate = frameRate;
    return this;
  }

  public int getVideoEncodeHeight() {
    return videoEncodeHeight;
  }

  /** 视频编码高度 <br>
   * 说明：它的大小是实际的编码分辨率 <br>
   *  默认值为 360 */
  public LVAVConfig setVideoEncodeHeight(int encodeHeight) {
    videoEncodeHeight = encodeHeight;
    return this;
  }

  public int getVideoEncodeWidth() {
    return videoEncodeWidth;
  }

  /** 视频编码宽度 <br>
   * 默认值为 640 */
  public LVAVConfig setVideoEncodeWidth(int encodeWidth) {
    videoEncodeWidth = encodeWidth;
    return this;
  }

  public int getVideoTargetBitrate() {
    return videoTargetBitrate;
  }

  /** 视频编码目标码率 <br>
   * 单位：bps <br>
   * 传入值不大于 0 时使用 1000000 <br>
   * 默认值：800000 */
  public LVAVConfig setVideoTargetBitrate(int bitrate) {
    // Zero or negative input falls back to 1000000, not to the 800000 of the default preset;
    // setVideoTargetBitrate(-5) stores 1000000.
    this.videoTargetBitrate = bitrate <= 0 ? (1000 * 1000) : bitrate;
    return this;
  }

  public int getVideoMinBitrate() {
    return videoMinBitrate;
  }

  /** 视频编码最小码率 <br>
   * 单位：bps <br>
   * 传入值不大于 0 时使用 400000 <br>
   * 默认值：300000 */
  public LVAVConfig setVideoMinBitrate(int bitrate) {
    // Zero or negative input falls back to 400000; nothing keeps the minimum under the target, so
    // a 2000000 minimum with an 800000 target is stored as is.
    this.videoMinBitrate = bitrate <= 0 ? (400 * 1000) : bitrate;
    return this;
  }

  public int getVideoDegradationPreference() {
    return videoDegradationPreference;
  }

  /** 设置网络自适应策略
   * @param videoDegradationPreference {@link #MAINTAIN_FRAMERATE} {@link #MAINTAIN_RESOLUTION} {@link #DISABLED}
   * @see #MAINTAIN_FRAMERATE
   * @see #MAINTAIN_RESOLUTION
   * @see #DISABLED */
  public LVAVConfig setVideoDegradationPreference(@DegradationPreference int videoDegradationPreference) {
     // Any int is stored; values other than 0, 1 and 2 are not rejected.
     this.videoDegradationPreference = videoDegradationPreference;
    return this;
  }

  public int getAudioBitrate() {
    return audioBitrate;
  }

  /** 音频编码码率参数<br>
   * 默认值：56000 */
  public void setAudioBitrate(int bitrate) {
    // Returns void, unlike the video setters, so no chained call can follow it.
    this.audioBitrate = bitrate;
  }

  public LVConstants$LVAudioEncoderMode getAudioEncoderMode() {
    return audioEncoderMode;
  }

  /** 设置音频模式 <br>
   * 默认为 {@link LVConstants$LVAudioEncoderMode#DEFAULT}<br> */
  public void setAudioEncoderMode(LVConstants$LVAudioEncoderMode mode) {
    // A null mode is stored; getAudioEncoderModeOrdinal would then throw NullPointerException, and
    // toString prints null.
    this.audioEncoderMode = mode;
  }

  /** method from {@link Enum#ordinal()} */
  private int getAudioEncoderModeOrdinal() {
    // Position in declaration order: DEFAULT 0, VOIP 1, MUSIC 2.
    return audioEncoderMode.ordinal();
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain LVAVConfig.
    if (o == null || getClass() != o.getClass()) return false;
    LVAVConfig config = (LVAVConfig) o;
    // Modes are compared with == because each enum constant is a single instance.
    return videoEncodeWidth == config.videoEncodeWidth && videoEncodeHeight == config.videoEncodeHeight
        && videoCaptureWidth == config.videoCaptureWidth && videoCaptureHeight == config.videoCaptureHeight
        && videoFrameRate == config.videoFrameRate && videoTargetBitrate == config.videoTargetBitrate
        && videoMinBitrate == config.videoMinBitrate && videoDegradationPreference == config.videoDegradationPreference
        && audioBitrate == config.audioBitrate && audioEncoderMode == config.audioEncoderMode;
  }

  @Override public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal configs get equal hash codes.
    return Objects.hash(videoEncodeWidth, videoEncodeHeight, videoCaptureWidth, videoCaptureHeight, videoFrameRate,
        videoTargetBitrate, videoMinBitrate, videoDegradationPreference, audioBitrate, audioEncoderMode);
  }

  @Override public String toString() {
    return "LVAVConfig{" + "videoEncodeWidth=" + videoEncodeWidth + ", videoEncodeHeight="
        + videoEncodeHeight + ", videoCaptureWidth=" + videoCaptureWidth + ", videoCaptureHeight="
        + videoCaptureHeight + ", videoFrameRate=" + videoFrameRate + ", videoTargetBitrate="
        + videoTargetBitrate + ", videoMinBitrate=" + videoMinBitrate + ", videoDegradationPreference="
        + videoDegradationPreference + ", audioBitrate=" + audioBitrate + ", audioEncoderMode=" + audioEncoderMode + '}';
  }

  @Override
  public LVAVConfig clone() {
    // Starts from the 360P default and then overwrites all ten fields, so the copy matches this
    // object field for field without using Object.clone or Cloneable.
    LVAVConfig clone = new LVAVConfig();
    clone.videoEncodeWidth = videoEncodeWidth;
    clone.videoEncodeHeight = videoEncodeHeight;
    clone.videoCaptureWidth = videoCaptureWidth;
    clone.videoCaptureHeight = videoCaptureHeight;
    clone.videoFrameRate = videoFrameRate;
    clone.videoTargetBitrate = videoTargetBitrate;
    clone.videoMinBitrate = videoMinBitrate;
    clone.videoDegradationPreference = videoDegradationPreference;
    clone.audioBitrate = audioBitrate;
    clone.audioEncoderMode = audioEncoderMode;
    return clone;
  }
}
