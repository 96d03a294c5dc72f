/*
 * Passes the Android dialog's dismiss event on to the owning GroupLiveContributionListDialog's
 * listener, and does nothing when no listener was given.
 */
package com.torrovex.video.chat.grouplive.dialog;

import android.content.DialogInterface;

public class ContributionDismissListener implements DialogInterface.OnDismissListener {
    public final GroupLiveContributionListDialog dialog;


    public ContributionDismissListener(GroupLiveContributionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        if (dialog.listener != null)
            dialog.listener.onDismiss();
    }
}
