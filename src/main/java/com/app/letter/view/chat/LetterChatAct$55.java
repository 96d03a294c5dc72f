/*
 * Result callback for a live-video lookup that drives the chat screen's live banner. Results count
 * only when what is 1 and groupReady is false; view changes are posted to uiHandler so they run on
 * its thread.
 */
package com.app.letter.view.chat;

import android.text.TextUtils;

import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountHttp;

import app.api.ResultCallback;
import app.letter.listeners.ChatActUpdater;

public class LetterChatAct$55 implements ResultCallback {
    public final LetterChatAct activity;

    public LetterChatAct$55(LetterChatAct letterChatAct) {
        this.activity = letterChatAct;
    }

    public void onResult(int what, Object object) {
        if (what == 1 && !this.activity.groupReady) {
            // Anything but a VideoDataInfo with a non-empty vid and status 0 counts as no live
            // show.
            if (object == null || !(object instanceof VideoDataInfo) || TextUtils.isEmpty(((VideoDataInfo) object).vid) || ((VideoDataInfo) object).status != 0) {
                this.activity.uiHandler.post(new LetterChatAct$55$HideLiveRunnable(this));
            } else {
                AccountHttp.fetchByTag(this.activity.chatUser.ownerId, new ChatActUpdater(this.activity), null);
                this.activity.uiHandler.post(new LetterChatAct$55$1(this, object));
            }
        }
    }
}
