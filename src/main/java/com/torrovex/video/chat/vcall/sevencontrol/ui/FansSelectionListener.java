/*
 * Keeps the shared selection in step when an invitee is picked or dropped. It updates the
 * fragment's selectedInvitees list and flips the row with the same uid in the fans list adapter.
 * It then refreshes the finish button and records or clears the uid in the static id sets.
 */
package com.torrovex.video.chat.vcall.sevencontrol.ui;

public class FansSelectionListener implements ShareVideoFragment.InviteListener {
    public final ShareVideoFragment fragment;

    public FansSelectionListener(ShareVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInviteSelected(VcallInviteAdapter.InviteUser user) {
        // keep the fans list in step with the selection
        if (!fragment.selectedInvitees.contains(user)) {
            // selectedInvitees matches by uid through InviteUser.equals, so a user whose uid is
            // already selected is neither added again nor toggled a second time in the fans list.
            fragment.selectedInvitees.add(user);
            fragment.fansFragment.adapter.toggleChecked(user.uid);
        }
        // Runs on every selection, even when the user was already selected and nothing changed.
        ShareVideoFragment.updateFinishButton(fragment);
        ShareVideoFragment.invitedRecentIds.add(user.uid);
    }

    @Override
    public void onPageChanged(int totalCount) {
        // the count is not used here
    }

    @Override
    public void onInviteRemoved(VcallInviteAdapter.InviteUser user) {
        // Mirrors selection: the fans row is untoggled only when the uid was actually in
        // selectedInvitees.
        if (fragment.selectedInvitees.contains(user)) {
            fragment.selectedInvitees.remove(user);
            fragment.fansFragment.adapter.toggleChecked(user.uid);
        }
        ShareVideoFragment.updateFinishButton(fragment);
        if (ShareVideoFragment.invitedRecentIds.contains(user.uid)) {
            ShareVideoFragment.invitedRecentIds.remove(user.uid);
        } else {
            ShareVideoFragment.invitedFansIds.remove(user.uid);
        }
    }
}
