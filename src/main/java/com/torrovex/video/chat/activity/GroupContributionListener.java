/*
 * Keeps the watch-live fragment's contribution dialog reference in step with the dialog. Dismissal
 * nulls the reference. A user click dismisses the dialog if it is still held, then shows that
 * user's head icon.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.grouplive.dialog.GroupLiveContributionListDialog;
import com.torrovex.video.chat.recycler.HeadIcon;

public class GroupContributionListener implements GroupLiveContributionListDialog.ContributionListener {

    public final ChatFraWatchLive fragment;

    public GroupContributionListener(ChatFraWatchLive chatFraWatchLive) {
        this.fragment = chatFraWatchLive;
    }

    @Override
    public void onDismiss() {
        this.fragment.contributionDialog = null;
    }

    @Override
    public void onUserClick(HeadIcon headIcon, boolean z) {
        // The field is read into a local first, and the z flag is ignored.
        GroupLiveContributionListDialog groupLiveContributionListDialog = this.fragment.contributionDialog;
        if (groupLiveContributionListDialog != null) {
            groupLiveContributionListDialog.dismiss();
        }
        this.fragment.showHeadIcon(headIcon);
    }
}
