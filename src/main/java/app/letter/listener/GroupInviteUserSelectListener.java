/*
 * Forwards each user check event from the invite list adapter straight to
 * GroupInviteActivity.toggleUser with the same UserInfo, adding no logic of its own.
 */
package app.letter.listener;

import com.app.letter.data.UserInfo;
import com.app.letter.view.activity.GroupInviteActivity;
import com.app.letter.view.adapter.InviteUserListAdapter;

public class GroupInviteUserSelectListener implements InviteUserListAdapter.OnUserCheckedListener {
    public final GroupInviteActivity activity;
    public GroupInviteUserSelectListener(GroupInviteActivity activity) { this.activity = activity; }

    @Override public void onUserChecked(UserInfo userInfo) { activity.toggleUser(userInfo); }
}
