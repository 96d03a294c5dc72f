/*
 * Serializable holder for one video's cover, animated cover, stream address, duration, local file
 * path and an integer state, exposed only through plain getters and setters that do no checks.
 */
package com.app.follow.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private String cover_url;
    private String video_url;
    /**
     * Duration is kept as text rather than a number, so any parsing or formatting is left to the
     * code that reads it.
     */
    private String duration;
    private String animated_cover_url;
    private String localPath;
    /**
     * Stays 0 until set; no state values are defined here.
     */
    private int videoState;


    public String getAnimated_cover_url() {
        return animated_cover_url;
    }

    public void setAnimated_cover_url(String animated_cover_url) {
        this.animated_cover_url = animated_cover_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }
}
