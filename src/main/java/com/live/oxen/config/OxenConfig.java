/*
 * Holds capture, encoding, notification and push settings and carries them across process
 * boundaries as a Parcelable, for example into the capture service's start intent. writeToParcel
 * and the Parcel constructor must keep exactly the same field order and types, because a Parcel is
 * read back by position. A field added to one of them has to be added at the same spot in the
 * other, or every later value shifts into the wrong field. toString turns a subset of the fields
 * into the comma-separated string that OxenPush.setup hands to native code.
 */
package com.live.oxen.config;

import android.os.Parcel;
import android.os.Parcelable;

public class OxenConfig implements Parcelable {

    public static final Creator<OxenConfig> CREATOR = new Creator<OxenConfig>() {
        @Override
        public OxenConfig createFromParcel(Parcel in) {
            return new OxenConfig(in);
        }

        @Override
        public OxenConfig[] newArray(int size) {
            return new OxenConfig[size];
        }
    };
    /**
     * 绑定到通知的图标
     */
    public int smallIconRes = 0;

    /**
     * 音频编码比特率
     */
    public int audioBitrate;
    /**
     * 音频采样率
     */
    public int audioSampleRate;
    /**
     * 音频通道数
     */
    public int channelCount = 1;
    /**
     * 是否启用录制音频
     */
    public int enableAudio = 0;

    public int audioChannels;

    // 通知抬头
    public String notificationTitle = "";
    // 通效果文字
    public String notificationText = "";
    // 通知渠道id
    public String notificationChannelId = "0";

    /**
     * 日志写入等级
     */
    public int logLevel = 2;



    public int videoWidth;
    public int videoHeight;
    public int bitrate;
    public int frameRate;
    public int keyFrameInterval;
    public int videoCodec;
    /** MediaCodec bitrate mode, sample format (AudioFormat encoding) and colour format of the encoders */
    public int bitrateMode;
    public int audioFormat;
    public int colorFormat;
    /** 推流失败重试次数 */
    public int retryCount;


    /**
     * 推流地址
     */
    public String pushUrl = "";

    /**
     * native 的时间戳
     */
    public long timestampMicros = 0;

    public OxenConfig() {
    }



    /**
     * Produces nine values in a fixed order: frameRate, keyFrameInterval, audioBitrate,
     * channelCount, videoCodec, videoWidth, videoHeight, audioSampleRate, then whole seconds of
     * timestampMicros by integer division. For example, 30, 2, 128000, 1, 0, 1280, 720, 44100 and
     * 3,500,000 give "30,2,128000,1,0,1280,720,44100,3". Reordering these changes what native
     * setup receives.
     */
    @Override
    public String toString() {
        return frameRate + ","
                + keyFrameInterval + ","
                + audioBitrate + ","
                + channelCount + ","
                + videoCodec + ","
                + videoWidth + ","
                + videoHeight + ","
                + audioSampleRate + ","
                + timestampMicros / 1000000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 17 ints and 4 strings; timestampMicros is not among them, so an instance read back
     * from a Parcel holds its default of 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeInt(bitrate);
        dest.writeInt(frameRate);
        dest.writeInt(keyFrameInterval);
        dest.writeInt(audioBitrate);
        dest.writeInt(channelCount);
        dest.writeInt(videoCodec);
        dest.writeInt(enableAudio);
        dest.writeInt(audioSampleRate);
        dest.writeInt(smallIconRes);
        dest.writeString(notificationTitle);
        dest.writeString(notificationText);
        dest.writeString(notificationChannelId);
        dest.writeString(pushUrl);
        dest.writeInt(audioChannels);
        dest.writeInt(logLevel);
        dest.writeInt(bitrateMode);
        dest.writeInt(audioFormat);
        dest.writeInt(colorFormat);
        dest.writeInt(retryCount);
    }


    /**
     * Only CREATOR calls this constructor. readString returns null for a string that was written
     * as null, so the notification and URL fields can come back null.
     */
    private OxenConfig(Parcel in) {
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        bitrate = in.readInt();
        frameRate = in.readInt();
        keyFrameInterval = in.readInt();
        audioBitrate = in.readInt();
        channelCount = in.readInt();
        videoCodec = in.readInt();
        enableAudio = in.readInt();
        audioSampleRate = in.readInt();
        smallIconRes = in.readInt();
        notificationTitle = in.readString();
        notificationText = in.readString();
        notificationChannelId = in.readString();
        pushUrl = in.readString();
        audioChannels = in.readInt();
        logLevel = in.readInt();
        bitrateMode = in.readInt();
        audioFormat = in.readInt();
        colorFormat = in.readInt();
        retryCount = in.readInt();
    }
}
