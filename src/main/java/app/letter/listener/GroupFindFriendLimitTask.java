/*
 * Runnable that shows the invite_limit_hint string, formatted with the limit it was built with, as
 * a toast. InviteUserSelectListener posts it to the activity's main handler when a selection would
 * pass the cap.
 */
package app.letter.listener;

import app.resources.ResourceProvider;

import com.app.letter.view.activity.GroupFindFriendActivity;
import com.app.live.uicommon.R;

public class GroupFindFriendLimitTask implements Runnable {
   public final GroupFindFriendActivity activity;
   /**
    * The number put into the hint, for example 100 when the config default applies.
    */
   public final int inviteLimit;

   public GroupFindFriendLimitTask(GroupFindFriendActivity activity, int inviteLimit) {
      this.activity = activity;
      this.inviteLimit = inviteLimit;
   }

   @Override
   public void run() {
      activity.showToastText(
         ResourceProvider.getInstance().getString(R.string.invite_limit_hint, this.inviteLimit));
   }
}
