/*
 * Runs on the activity's UI handler once a live video is found; it shows the live banner and makes
 * a tap open that video through LetterChatAct$55$1$1.
 */
package com.app.letter.view.chat;

import android.view.View;

public class LetterChatAct$55$1 implements Runnable {
    public final LetterChatAct$55 this$1;
    public final Object val$data;

    public LetterChatAct$55$1(LetterChatAct$55 outer, Object obj) {
        this.this$1 = outer;
        this.val$data = obj;
    }

    public void run() {
        this.this$1.activity.hostLiveLayout.setVisibility(View.VISIBLE);
        this.this$1.activity.hostLiveLayout.setOnClickListener(new LetterChatAct$55$1$1(this));
    }
}
