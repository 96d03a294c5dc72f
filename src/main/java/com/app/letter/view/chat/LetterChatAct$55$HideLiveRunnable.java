/*
 * Runs on the activity's UI handler to hide the live banner when no playable live video came back.
 */
package com.app.letter.view.chat;

import android.view.View;

public class LetterChatAct$55$HideLiveRunnable implements Runnable {
    public final LetterChatAct$55 this$1;

    public LetterChatAct$55$HideLiveRunnable(LetterChatAct$55 letterChatAct$55) {
        this.this$1 = letterChatAct$55;
    }

    public void run() {
        this.this$1.activity.hostLiveLayout.setVisibility(View.GONE);
    }
}
