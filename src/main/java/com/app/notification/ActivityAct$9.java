/*
 * Handles the buttons of the activity's notification dialog. The OK button clears the stored
 * close-check flag for system notifications, opens the system notification settings and reports a
 * stats event. Any other button dismisses the activity's dialog, and a null view is ignored.
 */
package com.app.notification;

import android.view.View;

import com.app.livesdk.R;
import com.app.util.PermissionUtil;

import app.util2.PrefsStore;
import app.user.callbacks.NoticePopStats;

class ActivityAct$9 implements View.OnClickListener
{
    public final ActivityAct activity;
    
    public ActivityAct$9(final ActivityAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.dialog_btn_ok) {
            PrefsStore.getInstance(this.activity).setCloseCheckSystemNotification(false);
            PermissionUtil.openNotificationSettings(this.activity);
            NoticePopStats.showPopNotice(1, 2);
        }
        else {
            this.activity.dialog.dismiss();
        }
    }
}
