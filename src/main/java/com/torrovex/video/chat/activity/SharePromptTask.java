package com.torrovex.video.chat.activity;

/**
 * The share prompt the audio watch room posts three minutes into the live (ChatFraAudioWatchLive);
 * no prompt is named for the room, so it shows nothing.
 */
public class SharePromptTask implements Runnable {
    public final ChatFraAudioWatchLive live;

    public SharePromptTask(ChatFraAudioWatchLive live) {
        this.live = live;
    }

    @Override
    public void run() {
    }
}
