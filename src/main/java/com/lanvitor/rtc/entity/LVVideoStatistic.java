package com.lanvitor.rtc.entity;

/** 推流/拉流质量统计 */
public class LVVideoStatistic {
    /** 视频码率（bps） */
    public double videoBitratebps;
    /** 音频码率（bps） */
    public double audioBitratebps;
    /** 视频帧率 */
    public double videoFps;
    /** 已发送的视频包数 */
    public int videoSentPackets;
    /** 丢失的视频包数 */
    public int videoLostPackets;
}
