/*
 * Click handler for the live banner; it passes the activity and the VideoDataInfo captured by the
 * enclosing runnable to the session dispatcher's startVideoPlayer.
 */
package com.app.letter.view.chat;

import android.view.View;

import com.app.live.activity.VideoDataInfo;
import com.app.util.AppActionDispatcher;

import app.context.AppState;

class LetterChatAct$55$1$1 implements View.OnClickListener {
    public final LetterChatAct$55$1 this$2;

    public LetterChatAct$55$1$1(LetterChatAct$55$1 outer) {
        this.this$2 = outer;
    }

    public void onClick(View view) {
        ((AppActionDispatcher) AppState.sessionListener).startVideoPlayer(this.this$2.this$1.activity, (VideoDataInfo) this.this$2.val$data, null, null, -1, (byte) 7, (byte) 7);
    }
}
