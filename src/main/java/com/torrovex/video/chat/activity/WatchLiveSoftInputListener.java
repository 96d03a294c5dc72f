/*
 * Copies audit state changes from the verify dialog into the watch-live fragment's send flag.
 * Entry 1040 is notified only when the value actually changes, so repeated equal events cause no
 * extra notification.
 */
package com.torrovex.video.chat.activity;

import app.live.moderation.VerifyDialogController;

public class WatchLiveSoftInputListener implements VerifyDialogController.AuditChangeListener {

    public final ChatFraWatchLive fragment;

    public WatchLiveSoftInputListener(ChatFraWatchLive chatFraWatchLive) {
        this.fragment = chatFraWatchLive;
    }

    @Override
    public void onAuditChanged(boolean z) {
        ChatFraBase chatFraBase = this.fragment;
        if (z != chatFraBase.isSendEnabled) {
            chatFraBase.isSendEnabled = z;
            chatFraBase.entryManager.notifyEntry(1040);
        }
    }
}
