/*
 * Click listener for the tip icon. It builds a CustomAlertDialog with the rich notice tip text and
 * a finish button, keeps it in the activity's tipDialog, attaches a dismiss listener and shows it.
 */
package com.app.notification;

import android.view.View;

import com.app.live.uicommon.R;
import com.app.security.util.CustomAlertDialog;

import app.notification.listener.RichNoticeDialogClickListener;
import app.notification.listener.RichNoticeDismissListener;

class RichNoticeSettingAct$3 implements View.OnClickListener {

    public final RichNoticeSettingAct activity;

    public RichNoticeSettingAct$3(RichNoticeSettingAct activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        RichNoticeSettingAct activity = this.activity;
        // A dialog is built only while tipDialog is null, so clicks do nothing while the field
        // holds one.
        if (activity.tipDialog == null) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
            builder.setMessage(R.string.rich_notice_tip);
            builder.setPositiveButton(R.string.finish, new RichNoticeDialogClickListener(activity));
            activity.tipDialog = builder.create();
            activity.tipDialog.dismissListener = new RichNoticeDismissListener(activity);
            activity.tipDialog.show();
        }
    }
}
