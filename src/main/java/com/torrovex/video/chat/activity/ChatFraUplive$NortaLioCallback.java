package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.presenter.nortalio.uplive.IUpNortaLioPresenter;

/**
 * The host PK presenter's way back to the host's chat layer, whose state and messages the PK
 * results reach.
 */
public class ChatFraUplive$NortaLioCallback implements IUpNortaLioPresenter.NortaLioCallback {
    public final ChatFraUplive this$0;

    public ChatFraUplive$NortaLioCallback(ChatFraUplive fragment) {
        this.this$0 = fragment;
    }
}
