/*
 * Wraps an announcement text in an announce message with type argument "3" and passes it to the
 * watch-live fragment's message handler when run.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.msgcontent.AnnounceMsgContent;

public class AnnounceRunnable implements Runnable {

    public final String text;

    public final ChatFraWatchLive fragment;

    public AnnounceRunnable(ChatFraWatchLive chatFraWatchLive, String str) {
        this.fragment = chatFraWatchLive;
        this.text = str;
    }

    @Override
    public void run() {
        this.fragment.onMessageReceived(new AnnounceMsgContent(this.text, "3"));
    }
}
