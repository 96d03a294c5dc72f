package com.torrovex.video.chat.activity;

import com.app.live.activity.sayhi.highfive.HighFiveManager;

/**
 * The room as its high-five manager's host: the manager reads the room's video, guide and gift
 * panel through it (HighFiveManager, HighFiveDialog, DispatchTask).
 */
public class ChatBaseHighFiveListener implements HighFiveManager.HighFiveHost {
    public final ChatFraBase base;

    public ChatBaseHighFiveListener(ChatFraBase base) {
        this.base = base;
    }
}
