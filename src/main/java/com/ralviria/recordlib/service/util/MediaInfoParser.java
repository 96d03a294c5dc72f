/*
 * Probes a media Uri and caches what it finds. initDataSource reads bitrate, duration and rotation
 * through MediaMetadataRetriever, then walks every MediaExtractor track to keep a video and an
 * audio MediaFormat with their track indexes. It releases both tools on the normal path. The
 * getters, hasAudio and hasVideo report these cached fields, so they give null formats and zero
 * numbers until initDataSource has run.
 */
package com.ralviria.recordlib.service.util;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.ralviria.recordlib.service.glrecoder.filter.Rotation;

import java.io.IOException;

import app.context.AppState;

public class MediaInfoParser {
    private MediaFormat mVideoFormat;
    private MediaFormat mAudioFormat;
    private int mVideoTrackIndex;
    private int mAudioTrackIndex;
    private int mVideoRotation = 0;
    private int mTracks;
    private int mBitrate;
    private long mDurations;
    private int mFrameRate;

    /**
     * Missing metadata becomes the default turned into text and parsed back. A stored value that
     * is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    public static int metaInt(MediaMetadataRetriever val0, int val1, int def0) {
        return Integer.parseInt(metaString(val0, val1, "" + def0));
    }

    public static String metaString(MediaMetadataRetriever val0, int val1, String def0) {
        String s = val0.extractMetadata(val1);
        return s != null ? s : def0;
    }

    public MediaFormat getAudioFormat() {
        return this.mAudioFormat;
    }

    public int getAudioTrackIndex() {
        return this.mAudioTrackIndex;
    }

    public int getBitrate() {
        return this.mBitrate;
    }

    public long getDurations() {
        return this.mDurations;
    }

    public int getFrameRate() {
        return this.mFrameRate;
    }

    public MediaFormat getVideoFormat() {
        return this.mVideoFormat;
    }

    public int getVideoRotation() {
        return this.mVideoRotation;
    }

    /**
     * Reads width and height from the given format and swaps them for a 90 or 270 degree rotation.
     * For example, 1920 by 1080 with rotation 90 returns {1080, 1920}. The rotation comes from the
     * last initDataSource call.
     */
    public int[] getVideoSize(MediaFormat mediaFormat) {
        int integer = mediaFormat.getInteger("width");
        int integer2 = mediaFormat.getInteger("height");
        int videoRotation = getVideoRotation();
        if (videoRotation == Rotation.ROTATION_90.asInt() || videoRotation == Rotation.ROTATION_270.asInt()) {
            int width = integer;
            integer = integer2;
            integer2 = width;
        }
        return new int[]{integer, integer2};
    }

    public int getVideoTrackIndex() {
        return this.mVideoTrackIndex;
    }

    public int getnTracks() {
        return this.mTracks;
    }

    public boolean hasAudio() {
        return this.mAudioFormat != null;
    }

    public boolean hasVideo() {
        return this.mVideoFormat != null;
    }

    public void initDataSource(Uri uri) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(AppState.getContext(), uri);
        // Each of these three reads falls back to 0 when the retriever has no value for its key.
        this.mBitrate = metaInt(mediaMetadataRetriever, 20, 0);
        this.mDurations = (long) metaInt(mediaMetadataRetriever, 9, 0);
        this.mVideoRotation = metaInt(mediaMetadataRetriever, 24, 0);
        mediaMetadataRetriever.release();
        MediaExtractor mediaExtractor = new MediaExtractor();
        mediaExtractor.setDataSource(AppState.getContext(), uri, null);
        this.mTracks = mediaExtractor.getTrackCount();
        // Each track is unselected and sorted by MIME prefix. When a file has several video or
        // audio tracks, the last one of each kind wins. Tracks without a MIME type or with another
        // prefix are ignored, and values left by an earlier call are not cleared.
        for (int i = 0; i < this.mTracks; i++) {
            mediaExtractor.unselectTrack(i);
            MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
            String string = trackFormat.getString("mime");
            if (string != null) {
                if (string.startsWith("video/")) {
                    this.mVideoFormat = trackFormat;
                    this.mVideoTrackIndex = i;
                } else if (string.startsWith("audio/")) {
                    this.mAudioFormat = trackFormat;
                    this.mAudioTrackIndex = i;
                }
            }
        }
        mediaExtractor.release();
    }
}
