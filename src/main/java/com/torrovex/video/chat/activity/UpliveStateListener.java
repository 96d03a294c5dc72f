package com.torrovex.video.chat.activity;

import com.app.live.activity.UpLiveEventBaseActivity;
import com.app.live.activity.VideoDataInfo;

/**
 * The audio host room as its broadcast screen's live state listener: a new video info of the live
 * goes to the room; the room takes no step of its own on the live mode's start and the live's end.
 */
public class UpliveStateListener implements UpLiveEventBaseActivity.LiveStateListener {
    public final ChatFraAudioUplive uplive;

    public UpliveStateListener(ChatFraAudioUplive uplive) {
        this.uplive = uplive;
    }

    @Override
    public void onLiveModeStarted() {
    }

    @Override
    public void onVideoInfo(VideoDataInfo info) {
        if (info != null) {
            uplive.onVideoInfoChanged(info);
        }
    }

    @Override
    public void onLiveEnd(int errorType) {
    }
}
