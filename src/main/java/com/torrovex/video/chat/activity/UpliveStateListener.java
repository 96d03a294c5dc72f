package com.torrovex.video.chat.activity;

import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.UpLiveEventBaseActivity;
import com.app.live.activity.VideoDataInfo;

/**
 * The audio host room as its broadcast screen's live state listener: a new video info of the live
 * goes to the room; the room takes no step of its own on the live mode's start and the live's end.
 * The room sets it as its screen's stateListener; it is told with the screen's live state listeners,
 * in the place of the room's earlier one.
 */
public class UpliveStateListener implements UpLiveEventBaseActivity.LiveStateListener {
    public final ChatFraAudioUplive uplive;

    public UpliveStateListener(ChatFraAudioUplive uplive) {
        this.uplive = uplive;
        UpLiveActivity host = (UpLiveActivity) uplive.act;
        host.liveStateListeners.remove(host.stateListener);
        host.liveStateListeners.add(this);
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
