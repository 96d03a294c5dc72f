/*
 * Holds one push report as plain mutable fields: string identifiers, a start and end time, integer
 * type codes, audio and video bitrate totals with their maximum and minimum, per-slot frame rate
 * and packet loss values, and two resolution strings. Every setter stores its argument unchanged
 * and no value is checked, so numeric fields start at 0 and strings at null until set. The only
 * computed values are the audio and video averages. They divide the stored totals by timeCount at
 * call time, so callers should set the totals and timeCount before reading them.
 */
package com.ralviria.recordlib.service.model.processor;

/**
 * Vcall推流上报数据
 */

public class VcallReportPushData {

    /**
     * The three string identifiers are stored and returned as given; nothing here requires them to
     * be non-null or related to each other.
     */
    private String videoID;
    private String streamID;
    private String roomID;
    /**
     * Nothing checks that endTime is at or after startTime, and no duration is derived from the
     * pair.
     */
    private long startTime;
    private long endTime;
    private int role;
    private int roomType;
    private int sdkType;
    /**
     * Dividend of getPush_audio_bitrate_avg; the max and min fields below are stored independently
     * and are not derived from it.
     */
    private long push_audio_bitrate_total;
    private long push_audio_bitrate_max;
    private long push_audio_bitrate_min;
    private long push_video_bitrate_total;
    private int sysOutputFrameRate;
    private long push_video_bitrate_max;
    private long push_video_bitrate_min;
    /**
     * Unlike the other video bitrate fields, this one has no total, max or min companion and takes
     * no part in the averages.
     */
    private long push_video_mix_bitrate;
    /**
     * Stored as an int, while the other bitrate fields are long.
     */
    private int push_min_bitrate;
    /**
     * Divisor for both average getters; a value of 0 makes them return 0 instead of dividing.
     */
    private int timeCount;
    /**
     * There are five frame rate slots but only four packet loss slots; each is an independent int
     * with no array or index behind it.
     */
    private int pushFrameRate0;
    private int pushFrameRate1;
    private int pushFrameRate2;
    private int pushFrameRate3;
    private int pushFrameRate4;
    private int pushPktLostRate0;
    private int pushPktLostRate1;
    private int pushPktLostRate2;
    private int pushPktLostRate3;
    /**
     * Stored and returned unchanged; no other member here reads it.
     */
    private int ispvt;
    private String push_video_mix_resolution;
    private String push_video_resolution;

    public long getEndTime() {
        return endTime;
    }

    public int getIspvt() {
        return ispvt;
    }

    public int getPushFrameRate0() {
        return pushFrameRate0;
    }

    public int getPushFrameRate1() {
        return pushFrameRate1;
    }

    public int getPushFrameRate2() {
        return pushFrameRate2;
    }

    public int getPushFrameRate3() {
        return pushFrameRate3;
    }

    public int getPushFrameRate4() {
        return pushFrameRate4;
    }

    public int getPushPktLostRate0() {
        return pushPktLostRate0;
    }

    public int getPushPktLostRate1() {
        return pushPktLostRate1;
    }

    public int getPushPktLostRate2() {
        return pushPktLostRate2;
    }

    public int getPushPktLostRate3() {
        return pushPktLostRate3;
    }

    /**
     * Integer division of the audio total by timeCount, so the fraction is dropped: a total of
     * 6430 over timeCount 50 gives 128. There is no setter for this value; it is recomputed from
     * the current total and count on every call.
     */
    public long getPush_audio_bitrate_avg() {
        // Guards the division; without it, timeCount 0 would throw ArithmeticException from long
        // division.
        if(getTimeCount() == 0) {
            return 0;
        }
        return getPush_audio_bitrate_total() / getTimeCount();
    }

    public long getPush_audio_bitrate_max() {
        return push_audio_bitrate_max;
    }

    public long getPush_audio_bitrate_min() {
        return push_audio_bitrate_min;
    }

    public long getPush_audio_bitrate_total() {
        return push_audio_bitrate_total;
    }

    public int getPush_min_bitrate() {
        return push_min_bitrate;
    }

    /**
     * Same rule as the audio average, applied to the video total: for example, 30000 over
     * timeCount 60 gives 500.
     */
    public long getPush_video_bitrate_avg() {
        if(getTimeCount() == 0) {
            return 0;
        }

        // The int timeCount is widened to long before dividing, so the result is never fractional
        // and a negative count gives a negative average.
        return getPush_video_bitrate_total() / getTimeCount();
    }

    public long getPush_video_bitrate_max() {
        return push_video_bitrate_max;
    }

    public long getPush_video_bitrate_min() {
        return push_video_bitrate_min;
    }

    public long getPush_video_bitrate_total() {
        return push_video_bitrate_total;
    }

    public long getPush_video_mix_bitrate() {
        return push_video_mix_bitrate;
    }

    public String getPush_video_mix_resolution() {
        return push_video_mix_resolution;
    }

    public String getPush_video_resolution() {
        return push_video_resolution;
    }

    public int getRole() {
        return role;
    }

    public String getRoomID() {
        return roomID;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSdkType() {
        return sdkType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStreamID() {
        return streamID;
    }

    public int getSysOutputFrameRate() {
        return sysOutputFrameRate;
    }

    /**
     * Both average getters read the count through this method rather than the field directly.
     */
    public int getTimeCount() {
        return timeCount;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIspvt(int ispvt) {
        this.ispvt = ispvt;
    }

    public void setPushFrameRate0(int pushFrameRate0) {
        this.pushFrameRate0 = pushFrameRate0;
    }

    public void setPushFrameRate1(int pushFrameRate1) {
        this.pushFrameRate1 = pushFrameRate1;
    }

    public void setPushFrameRate2(int pushFrameRate2) {
        this.pushFrameRate2 = pushFrameRate2;
    }

    public void setPushFrameRate3(int pushFrameRate3) {
        this.pushFrameRate3 = pushFrameRate3;
    }

    public void setPushFrameRate4(int pushFrameRate4) {
        this.pushFrameRate4 = pushFrameRate4;
    }

    public void setPushPktLostRate0(int pushPktLostRate0) {
        this.pushPktLostRate0 = pushPktLostRate0;
    }

    public void setPushPktLostRate1(int pushPktLostRate1) {
        this.pushPktLostRate1 = pushPktLostRate1;
    }

    public void setPushPktLostRate2(int pushPktLostRate2) {
        this.pushPktLostRate2 = pushPktLostRate2;
    }

    public void setPushPktLostRate3(int pushPktLostRate3) {
        this.pushPktLostRate3 = pushPktLostRate3;
    }

    public void setPush_audio_bitrate_max(long push_audio_bitrate_max) {
        this.push_audio_bitrate_max = push_audio_bitrate_max;
    }

    public void setPush_audio_bitrate_min(long push_audio_bitrate_min) {
        this.push_audio_bitrate_min = push_audio_bitrate_min;
    }

    public void setPush_audio_bitrate_total(long push_audio_bitrate_total) {
        this.push_audio_bitrate_total = push_audio_bitrate_total;
    }

    public void setPush_min_bitrate(int push_min_bitrate) {
        this.push_min_bitrate = push_min_bitrate;
    }

    public void setPush_video_bitrate_max(long push_video_bitrate_max) {
        this.push_video_bitrate_max = push_video_bitrate_max;
    }

    public void setPush_video_bitrate_min(long push_video_bitrate_min) {
        this.push_video_bitrate_min = push_video_bitrate_min;
    }

    public void setPush_video_bitrate_total(long push_video_bitrate_total) {
        this.push_video_bitrate_total = push_video_bitrate_total;
    }

    public void setPush_video_mix_bitrate(long push_video_mix_bitrate) {
        this.push_video_mix_bitrate = push_video_mix_bitrate;
    }

    public void setPush_video_mix_resolution(String push_video_mix_resolution) {
        this.push_video_mix_resolution = push_video_mix_resolution;
    }

    public void setPush_video_resolution(String push_video_resolution) {
        this.push_video_resolution = push_video_resolution;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStreamID(String streamID) {
        this.streamID = streamID;
    }

    public void setSysOutputFrameRate(int sysOutputFrameRate) {
        this.sysOutputFrameRate = sysOutputFrameRate;
    }

    /**
     * Changing the count changes both averages at once, since they are recomputed on each call.
     */
    public void setTimeCount(int timeCount) {
        this.timeCount = timeCount;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

}
