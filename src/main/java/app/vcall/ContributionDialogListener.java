/*
 * Handles the contribution list dialog for the host control. A user click closes the dialog and
 * opens that user's head icon card through the chat fragment. Dismissal clears the control's
 * dialog reference.
 */
package app.vcall;

import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.grouplive.dialog.GroupLiveContributionListDialog;
import com.torrovex.video.chat.recycler.HeadIcon;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;

public class ContributionDialogListener implements GroupLiveContributionListDialog.ContributionListener {
    public final NineVcallHostControl control;

    public ContributionDialogListener(NineVcallHostControl control2) {
        this.control = control2;
    }

    public void onUserClick(HeadIcon headIcon, boolean z) {
        GroupLiveContributionListDialog groupLiveContributionListDialog = this.control.contributionDialog;
        // The dialog may already be gone; null is skipped.
        if (groupLiveContributionListDialog != null) {
            groupLiveContributionListDialog.dismiss();
        }
        // The listener is cast to ChatFraUplive, so any other listener type throws
        // ClassCastException.
        ChatFraUplive mListener = (ChatFraUplive) this.control.listener;
        if (mListener != null) {
            mListener.showHeadIcon(headIcon);
        }
    }

    public void onDismiss() {
        NineVcallHostControl control2 = this.control;
        control2.contributionDialog = null;
        BaseVcallControl.ControlListener controlListener = control2.listener;
    }
}
