/*
 * Handles a click on the rating row. It builds a RatingDialog and shows its inner dialog, then
 * reports the rating click together with the current user id.
 */
package com.app.live.activity;

import android.app.Dialog;
import android.view.View;

import com.app.user.account.AccountManager2;
import com.app.user.dialog.RatingDialog;

import app.util4.ConfigHelper;

class SettingAct$11 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$11(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        RatingDialog dlg = new RatingDialog(this.activity, true, 1);
        Dialog dialog = dlg.dialog;
        // Guards against a null inner dialog and against calling show on a dialog that is already
        // visible.
        if (dialog != null && !dialog.isShowing()) {
            dlg.dialog.show();
        }
        String userId = AccountManager2.INSTANCE.getUserId();
        ConfigHelper.reportRatingClick(1, 1, 0, userId);
    }
}
