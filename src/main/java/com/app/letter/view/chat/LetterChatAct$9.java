package com.app.letter.view.chat;

import android.view.View;

import com.app.chatview.R;

/**
 * Close button handler, matching the other close action: set the transition, then close.
 */
class LetterChatAct$9 implements View.OnClickListener {
    public final LetterChatAct this$0;

    public LetterChatAct$9(LetterChatAct letterChatAct) {
        this.this$0 = letterChatAct;
    }

    public void onClick(View view) {
        this.this$0.overridePendingTransition(R.anim.dialog_activity_open, R.anim.dialog_activity_close);
        this.this$0.closeWithAnimation();
    }
}
