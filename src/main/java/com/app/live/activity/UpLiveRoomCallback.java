package com.app.live.activity;

import com.live.immsgmodel.BaseContent;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.activity.ChatFraUplive;

import app.live.msgbus.ChatMessageListener;

/**
 * The broadcast screen as its host room's camera callback (ChatFraUpliveBase.liveCallback): the room's camera
 * entry switches the screen's camera, its close entry goes to the screen's close, and whether the push runs is
 * the screen's; the room's messages (the screen's MessageDispatcher) go on to the room while it stands.
 */
public class UpLiveRoomCallback implements ChatFraUplive.LiveCallback, ChatMessageListener {
    public final UpLiveActivity activity;

    public UpLiveRoomCallback(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isRecording() {
        return activity.isRecording();
    }

    @Override
    public void switchCamera() {
        activity.switchCamera();
    }

    /** The record client takes no zoom: each camera it opens starts unzoomed, the 1.0 the entry resets to. */
    @Override
    public void setZoom(float zoom) {
    }

    @Override
    public void onCloseClick() {
        activity.onCloseClicked();
    }

    /** The room's connection went (the gold-game room tells it); the screen keeps its push and logs it. */
    @Override
    public void onDisconnect(int code, String message) {
        KewlLiveLogger.log("room disconnected: " + code + ", " + message);
    }

    /** The host's unread coins changed (the audio host room tells it); the room shows them itself. */
    @Override
    public void onKCoinChanged(int count) {
    }

    /** A message of the live's room: the host room in place takes it. */
    @Override
    public void onMessage(BaseContent content) {
        if (activity.chatFragment != null) {
            activity.chatFragment.onMessage(content);
        }
    }
}
