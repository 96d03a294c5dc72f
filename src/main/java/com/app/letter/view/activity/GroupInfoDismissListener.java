/*
 * Clears the host's securityUtil reference on every dismissal, whatever closed the dialog, not
 * only its buttons.
 */
package com.app.letter.view.activity;

import android.content.DialogInterface;

public class GroupInfoDismissListener implements DialogInterface.OnDismissListener {
    public final GroupInfoActivity.GroupInfoDialogHost activity;

    public GroupInfoDismissListener(GroupInfoActivity.GroupInfoDialogHost activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.activity.securityUtil = null;
    }
}
