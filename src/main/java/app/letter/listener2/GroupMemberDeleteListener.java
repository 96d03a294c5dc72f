/*
 * Positive-button listener of the delete-member confirmation that GroupMemberOperationCallback
 * builds for role-1 members. Pressing it passes the stored adapter and user to
 * GroupMemberListAdapter.sendUserRequest, whichever button index arrives.
 */
package app.letter.listener2;

import android.content.DialogInterface;

import com.app.letter.data.UserInfo;
import com.app.letter.view.adapter.GroupMemberListAdapter;

public class GroupMemberDeleteListener implements DialogInterface.OnClickListener {

    public final GroupMemberListAdapter adapter;
    public final UserInfo user;

    public GroupMemberDeleteListener(GroupMemberListAdapter adapterParam, UserInfo user) {
        this.adapter = adapterParam;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupMemberListAdapter.sendUserRequest(adapter, user);
    }
}
