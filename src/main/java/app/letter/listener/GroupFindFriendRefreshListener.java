/*
 * Pull-to-refresh listener for the friend list. It ignores K4 and uses S2 for paging: while the
 * activity reports hasMore it loads more data, otherwise it calls o() on the list view.
 */
package app.letter.listener;

import android.widget.ListView;

import com.app.letter.view.activity.GroupFindFriendActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class GroupFindFriendRefreshListener implements PullToRefreshBase.f<ListView> {
   public final GroupFindFriendActivity activity;

   public GroupFindFriendRefreshListener(GroupFindFriendActivity activity) {
      this.activity = activity;
   }

   @Override
   public void K4(PullToRefreshBase<ListView> refreshView) {
   }

   @Override
   public void S2(PullToRefreshBase<ListView> refreshView) {
      if (activity.hasMore) {
         activity.loadData();
      } else {
         // The o() call is posted to the list view instead of being made directly, so it runs on a
         // later pass of the UI message queue.
         activity.listView.post(new Runnable() {
            @Override
            public void run() {
               activity.listView.o();
            }
         });
      }

   }
}
