/*
 * Holds the settings of one recording session in plain fields copied once from a Builder. Unless
 * told otherwise, the Builder supplies portrait 480x640 video at 15 fps with mono 44100 Hz audio.
 * Callers read the values through getters, and only the video size, video bit rate, camera type
 * and URL can be replaced later through the setm setters. validateParam is the check to run before
 * encoding. configMediaCodec pushes the current video bit rate into a running encoder, so a rate
 * changed with setmVideoBitRate reaches the encoder only when that method is called again.
 */
package com.ralviria.recordlib.service.core;

import android.hardware.Camera;
import android.media.MediaCodec;
import android.os.Bundle;

/**
 * Settings of one recording or push session: video size, rates and profile, audio format, camera
 * and push address. Made with {@link Builder}; the size, camera and address may change afterwards.
 */
public class KsyRecordClientConfig {

    /** Display orientation of the camera preview, set by the clients when the camera opens. */
    public static int previewOrientation = 0;

    /**
     * No field is checked when it is copied in, so a zero or negative size or rate stays in place
     * until validateParam reports false.
     */
    private int mMode;
    private int mVideoProfile;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoBitRate;
    private int mVideoFrameRate;
    private int mVideoKeyframeInterval;
    private int mAudioBitRate;
    private int mAudioSampleRate;
    private int mAudioChannel;
    private int mCameraType;
    private boolean mMediaCodecEnabled;
    private boolean mRotateByCodec;
    private String mUrl;

    /**
     * Private, so build is the only way to make a config. Each build copies the builder's current
     * values, and changing the builder afterwards leaves configs already built untouched.
     */
    private KsyRecordClientConfig(Builder builder) {
        this.mMode = builder.mode;
        this.mVideoProfile = builder.videoProfile;
        this.mVideoWidth = builder.videoWidth;
        this.mVideoHeight = builder.videoHeight;
        this.mVideoBitRate = builder.videoBitRate;
        this.mVideoFrameRate = builder.videoFrameRate;
        this.mVideoKeyframeInterval = builder.videoKeyframeInterval;
        this.mAudioBitRate = builder.audioBitRate;
        this.mAudioSampleRate = builder.audioSampleRate;
        this.mAudioChannel = builder.audioChannel;
        this.mCameraType = builder.cameraType;
        this.mMediaCodecEnabled = builder.mediaCodecEnabled;
        this.mRotateByCodec = builder.rotateByCodec;
        this.mUrl = builder.url;
    }

    /** True when the size and the rates are usable for encoding. */
    public boolean validateParam() {
        // The keyframe interval, camera type and URL are not part of the check, so a config whose
        // URL is still null passes. The builder defaults pass: width 480, height 640, video 696320
        // bit/s at 15 fps, 44100 Hz, 1 channel and audio 32768 bit/s.
        return mVideoWidth > 0 && mVideoHeight > 0 && mVideoBitRate > 0 && mVideoFrameRate > 0
                && mAudioSampleRate > 0 && mAudioChannel > 0 && mAudioBitRate > 0;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * No check runs here, so a width of 0 makes validateParam return false from then on.
     */
    public void setmVideoWidth(int videoWidth) {
        this.mVideoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void setmVideoHeight(int videoHeight) {
        this.mVideoHeight = videoHeight;
    }

    public int getVideoBitRate() {
        return mVideoBitRate;
    }

    public void setmVideoBitRate(int videoBitRate) {
        this.mVideoBitRate = videoBitRate;
    }

    /**
     * Applies this config's video bit rate to a started encoder (the rate may have been changed
     * with setmVideoBitRate after the encoder was configured).
     */
    public void configMediaCodec(MediaCodec codec) {
        // The Bundle holds only the bit-rate key, so the encoder's other settings stay as
        // configured. The value is in bits per second, for example the default 696320.
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, mVideoBitRate);
        codec.setParameters(params);
    }

    public int getVideoFrameRate() {
        return mVideoFrameRate;
    }

    public int getVideoKeyframeInterval() {
        return mVideoKeyframeInterval;
    }

    public int getAudioBitRate() {
        return mAudioBitRate;
    }

    public int getAudioSampleRate() {
        return mAudioSampleRate;
    }

    public int getAudioChannel() {
        return mAudioChannel;
    }

    public int getCameraType() {
        return mCameraType;
    }

    public void setmCameraType(int cameraType) {
        this.mCameraType = cameraType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setmUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Every field starts with a working default. url starts null and has no builder setter, so a
     * built config gets its address through setmUrl.
     */
    public static class Builder {
        private int mode = 0;
        private int videoProfile = 0;
        private int videoWidth = 480;
        private int videoHeight = 640;
        /**
         * 680 * 1024 = 696320 bits per second; the audio default below is 32 * 1024 = 32768.
         */
        private int videoBitRate = 680 * 1024;
        private int videoFrameRate = 15;
        private int videoKeyframeInterval = 1;
        private int audioBitRate = 32 * 1024;
        private int audioSampleRate = 44100;
        private int audioChannel = 1;
        private int cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
        private boolean mediaCodecEnabled = false;
        private boolean rotateByCodec = false;
        private String url;

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setVideoProfile(int videoProfile) {
            this.videoProfile = videoProfile;
            return this;
        }

        public Builder setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
            return this;
        }

        public Builder setVideoHeigh(int videoHeight) {
            this.videoHeight = videoHeight;
            return this;
        }

        public Builder setVideoBitRate(int videoBitRate) {
            this.videoBitRate = videoBitRate;
            return this;
        }

        public Builder setVideoFrameRate(int videoFrameRate) {
            this.videoFrameRate = videoFrameRate;
            return this;
        }

        public Builder setVideoKeyframeInterval(int videoKeyframeInterval) {
            this.videoKeyframeInterval = videoKeyframeInterval;
            return this;
        }

        public Builder setAudioBitRate(int audioBitRate) {
            this.audioBitRate = audioBitRate;
            return this;
        }

        public Builder setCameraType(int cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public Builder setMediaCodecEnabled(boolean mediaCodecEnabled) {
            this.mediaCodecEnabled = mediaCodecEnabled;
            return this;
        }

        public Builder setRotateByCodec(boolean rotateByCodec) {
            this.rotateByCodec = rotateByCodec;
            return this;
        }

        /**
         * build does not call validateParam, and the returned config may still hold zeros set
         * through the setters above.
         */
        public KsyRecordClientConfig build() {
            return new KsyRecordClientConfig(this);
        }
    }
}
