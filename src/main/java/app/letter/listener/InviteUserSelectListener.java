/*
 * Toggles a user in GroupFindFriendActivity.userList each time the invite adapter reports a check.
 * A selected user is removed, and an unselected one is added only while the list is under the
 * configured cap.
 */
package app.letter.listener;

import app.util4.ConfigHelper;

import com.app.letter.data.UserInfo;
import com.app.letter.view.activity.GroupFindFriendActivity;
import com.app.letter.view.adapter.InviteUserListAdapter;

public class InviteUserSelectListener implements InviteUserListAdapter.OnUserCheckedListener {
   public final GroupFindFriendActivity activity;

   public InviteUserSelectListener(GroupFindFriendActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onUserChecked(UserInfo user) {
      if (activity.userList.contains(user)) {
         activity.userList.remove(user);
      } else {
         // The cap is read from fam_config/invite_mbr_num on every new selection, defaulting to
         // 100. For example, with 100 users already chosen, the user is not added and a limit
         // toast is posted instead.
         int maxInvite = ConfigHelper.getInt("fam_config", "invite_mbr_num", 100);
         if (activity.userList.size() >= maxInvite) {
            activity.mainHandler.post(new GroupFindFriendLimitTask(activity, maxInvite));
         } else {
            activity.userList.add(user);
         }
      }

   }
}
