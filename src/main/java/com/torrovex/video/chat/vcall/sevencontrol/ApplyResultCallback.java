/*
 * Receives the apply-list request result and posts an ApplyResultTask to the dialog's handler, so
 * the dialog's fields and views are updated on that handler's thread rather than on the caller's.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import app.api.ResultCallback;

public class ApplyResultCallback implements ResultCallback {

    public final SevenGroupLiveApplyListDialog dialog;
    /**
     * True replaces the dialog's applicant list and counters with the result; false appends only
     * the applicants that are not already listed.
     */
    public final boolean refresh;

    public ApplyResultCallback(SevenGroupLiveApplyListDialog dialog, boolean refresh) {
        this.dialog = dialog;
        this.refresh = refresh;
    }

    @Override
    public void onResult(int result, Object data) {
        dialog.handler.post(new ApplyResultTask(this, result, data));
    }
}
