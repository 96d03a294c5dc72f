/*
 * Links the verify page to an uplive base fragment by switching the window's soft input mode and
 * copying audit changes into the fragment's send flag.
 */
package com.torrovex.video.chat.activity;

import app.live.moderation.VerifyDialogController;

public class UpliveSoftInputListener implements VerifyDialogController.VerifyPageCallback {

    public final ChatFraUpliveBase host;

    public UpliveSoftInputListener(ChatFraUpliveBase chatFraUpliveBase) {
        this.host = chatFraUpliveBase;
    }

    public void applySoftInputMode(boolean z) {
        // Input is hidden first, even when the activity is no longer alive.
        this.host.hideInput();
        if (!this.host.isActivityAlive()) {
            return;
        }
        if (z) {
            // True selects SOFT_INPUT_ADJUST_PAN (32); false selects SOFT_INPUT_ADJUST_RESIZE
            // (16).
            this.host.getActivity().getWindow().setSoftInputMode(32);
        } else {
            this.host.getActivity().getWindow().setSoftInputMode(16);
        }
    }

    @Override
    public void onAuditChanged(boolean z) {
        ChatFraBase chatFraBase = this.host;
        // Entry 10 is notified only when the flag actually changes, so repeated equal values
        // notify nothing.
        if (z != chatFraBase.isSendEnabled) {
            chatFraBase.isSendEnabled = z;
            chatFraBase.entryManager.notifyEntry(10);
        }
    }
}
