package com.app.dynamic.view.activity;

import com.app.live.activity.VideoDataInfo;

/**
 * EventBus event that asks the feed detail page to open its share dialog: type 1 shares an image
 * (captureUrl), 2 a replay and 3 a short video (videoInfo); extra goes to the dialog as its share
 * extra.
 */
public class FeedDetailEvent {
    public int type;
    public String captureUrl;
    public VideoDataInfo videoInfo;
    public String extra;
}
