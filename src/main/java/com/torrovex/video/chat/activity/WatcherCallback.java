package com.torrovex.video.chat.activity;

import liveutil.LifecycleWatcher;

/**
 * The audio watch room's activity resume/pause callback (LifecycleWatcher); the room takes the
 * watcher's default hooks.
 */
public class WatcherCallback implements LifecycleWatcher.Callback {
    public final ChatFraAudioWatchLive live;

    public WatcherCallback(ChatFraAudioWatchLive live) {
        this.live = live;
    }
}
