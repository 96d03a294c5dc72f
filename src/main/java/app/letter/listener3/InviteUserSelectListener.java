/*
 * Passes each user checked in the invite list adapter to toggleUser on the fragment's hosting
 * invite activity.
 */
package app.letter.listener3;

import com.app.letter.data.UserInfo;
import com.app.letter.view.adapter.InviteUserListAdapter;
import com.app.letter.view.fragment.InviteMemberFragment;

/**
 * Listener for user check change in InviteMemberFragment list.
 */
public class InviteUserSelectListener implements InviteUserListAdapter.OnUserCheckedListener {
    public final InviteMemberFragment fragment;

    public InviteUserSelectListener(InviteMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserChecked(UserInfo user) {
        // A user reported twice reaches toggleUser twice; nothing here filters repeats.
        fragment.inviteActivity.toggleUser(user);
    }
}
