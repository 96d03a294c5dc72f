/*
 * Receives the contribution request's result and hands it to a ContributionUpdateTask, along with
 * the refresh flag chosen when the request was sent.
 */
package com.torrovex.video.chat.grouplive.dialog;

import app.api.ResultCallback;

public class ContributionResultCallback implements ResultCallback {
    public final GroupLiveContributionListDialog dialog;
    public final boolean refresh;

    public ContributionResultCallback(GroupLiveContributionListDialog dialog, boolean refresh) {
        this.dialog = dialog;
        this.refresh = refresh;
    }

    @Override
    public void onResult(int resultCode, final Object result) {
        // Posting to the dialog's handler runs the update on that handler's thread, and dismiss()
        // can drop it before it runs.
        dialog.handler.post(new ContributionUpdateTask(this, resultCode, result));
    }
}
