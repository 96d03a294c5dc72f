package com.lanvitor.rtc.entity;

/** 用户音量：一个用户当前的音量 */
public class LVAudioVolume {
    /** 用户 id */
    public String userId;
    /** 音量 */
    public int volume;
}
