/*
 * Wraps a GroupAtMemberActivity as a GroupMemberListAdapter.ActivityHost; it declares no methods
 * beyond its constructor.
 */
package app.letter.listener;

import com.app.letter.view.activity.GroupAtMemberActivity;
import com.app.letter.view.adapter.GroupMemberListAdapter;

public class GroupAtMemberAdapterListener implements GroupMemberListAdapter.ActivityHost {
   public final GroupAtMemberActivity activity;

   public GroupAtMemberAdapterListener(GroupAtMemberActivity activity) {
      this.activity = activity;
   }
}
