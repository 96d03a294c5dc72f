/*
 * Implements the member list adapter's empty-state listener for the member list activity; it
 * declares no methods of its own and only stores the activity.
 */
package app.letter.listener;

import com.app.letter.view.activity.GroupMemeberListActivity;
import com.app.letter.view.adapter.GroupMemberListAdapter;

public class GroupMemberAdapterListener implements GroupMemberListAdapter.EmptyStateListener {
    public final GroupMemeberListActivity activity;
    public GroupMemberAdapterListener(GroupMemeberListActivity activity) { this.activity = activity; }
}
