package com.torrovex.video.chat.activity;

import app.live.moderation.VerifyDialogController;

public class UpliveSoftInputListener implements VerifyDialogController.VerifyPageCallback {

    public final ChatFraUpliveBase fragment;

    public UpliveSoftInputListener(ChatFraUpliveBase chatFraUpliveBase) {
        this.fragment = chatFraUpliveBase;
    }

    /**
     * The input is hidden first, even when the activity is gone; 32 is adjustPan and 16 is
     * adjustResize.
     */
    public void applySoftInputMode(boolean z) {
        this.fragment.hideInput();
        if (!this.fragment.isActivityAlive()) {
            return;
        }
        if (z) {
            this.fragment.getActivity().getWindow().setSoftInputMode(32);
        } else {
            this.fragment.getActivity().getWindow().setSoftInputMode(16);
        }
    }

    @Override
    public void onSendEnabledChanged(boolean z) {
        ChatFraBase chatFraBase = this.fragment;
        // Entry 10 is refreshed only when the send state really changes.
        if (z != chatFraBase.isSendEnabled) {
            chatFraBase.isSendEnabled = z;
            chatFraBase.entryManager.updateEntry(10);
        }
    }
}
