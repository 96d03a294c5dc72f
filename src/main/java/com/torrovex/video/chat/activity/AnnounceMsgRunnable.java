/*
 * Turns a fixed announcement text into an AnnounceMsgContent and delivers it to the audio
 * watch-live screen through onMessageReceived, as if it had arrived as a message.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.msgcontent.AnnounceMsgContent;

public class AnnounceMsgRunnable implements Runnable {

    public final ChatFraAudioWatchLive live;
    public final String text;

    public AnnounceMsgRunnable(ChatFraAudioWatchLive live, String text) {
        this.live = live;
        this.text = text;
    }

    @Override
    public void run() {
        this.live.onMessageReceived(new AnnounceMsgContent(this.text, "3"));
    }
}
