/*
 * Handles a click on the logout row. It records the current account's login-type code with
 * LogoutJob, then builds a confirmation dialog with cancel and confirm buttons. It shows the
 * dialog with a dismiss listener and logs feedback position 11.
 */
package com.app.live.activity;

import android.view.View;

import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountManager2;
import com.europe.live.R;

import analytics.LogoutJob;
import app.context.AppState;
import listener.LogoutCancelListener;
import listener.LogoutConfirmListener;
import app.live.callback.SettingDismissListener;
import app.util2.PrefsStore;

class SettingAct$7 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$7(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        LogoutJob.setPlatform(AccountManager2.INSTANCE.getCurrentAccount().loginType.code);
        PrefsStore.getInstance(AppState.getContext()).isNewUser();
        SettingAct act = this.activity;
        // A one-element array is passed to both the confirm and the dismiss listeners, so the two
        // share one mutable flag; a plain local boolean could not be changed by them.
        boolean[] confirmed = new boolean[1];
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(act);
        builder.setMessage(R.string.confirm_logout_text);
        builder.setNegativeButton(R.string.cancel, new LogoutCancelListener(act));
        builder.setPositiveButton(R.string.ok, new LogoutConfirmListener(act, confirmed));
        builder.createAndShow(true).setOnDismissListener(new SettingDismissListener(act, confirmed));
        this.activity.reportFeedback(11);
    }
}
