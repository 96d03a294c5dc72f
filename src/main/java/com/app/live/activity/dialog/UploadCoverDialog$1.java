/*
 * Handles clicks on the dialog's close icon: it reports a check event with the dialog's liveId and
 * fixed codes, then dismisses the dialog.
 */
package com.app.live.activity.dialog;

import android.view.View;

import app.common.helper.AppHelper;

class UploadCoverDialog$1 implements View.OnClickListener {
    public final UploadCoverDialog dialog;

    @Override
    public void onClick(View v) {
        AppHelper.reportKewlCheck(dialog.liveId, 2, 4, 0, 2);
        dialog.dismiss();
    }

    public UploadCoverDialog$1(UploadCoverDialog dialog) {
        this.dialog = dialog;
    }
}
