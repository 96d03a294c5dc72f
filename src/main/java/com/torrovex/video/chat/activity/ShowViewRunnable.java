/*
 * Makes ChatFraUplive's chatMsgLayout visible when run; it touches a view, so it must run on the
 * UI thread.
 */
package com.torrovex.video.chat.activity;

import android.view.View;

public class ShowViewRunnable implements Runnable {

    public final ChatFraUplive uplive;

    public ShowViewRunnable(ChatFraUplive aUplive) {
        this.uplive = aUplive;
    }

    public void run() {
        uplive.chatMsgLayout.setVisibility(View.VISIBLE);
    }

}
