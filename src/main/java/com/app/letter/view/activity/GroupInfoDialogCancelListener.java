/*
 * On a button click, dismisses the host activity's security dialog and clears the securityUtil
 * field, so the activity keeps no reference to a closed dialog.
 */
package com.app.letter.view.activity;

import android.content.DialogInterface;

public class GroupInfoDialogCancelListener implements DialogInterface.OnClickListener {
    public final GroupInfoActivity.GroupInfoDialogHost activity;

    public GroupInfoDialogCancelListener(GroupInfoActivity.GroupInfoDialogHost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.activity.securityUtil.dismiss();
        activity.activity.securityUtil = null;
    }
}
