/*
 * Pull-to-refresh listener for a group's member list. K4 restarts from page 1, reloads the data
 * and loads members. S2 asks GroupRepository for the next page unless groupDetail.hasFlag is set.
 * In that case it only posts o() to the member list view.
 */
package app.letter.listener;

import android.widget.ListView;

import app.letter.chat2.GroupRepository;

import com.app.letter.view.activity.GroupMemeberListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class GroupMemberRefreshListener implements PullToRefreshBase.f<ListView> {
   public final GroupMemeberListActivity activity;

   public GroupMemberRefreshListener(GroupMemeberListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void K4(PullToRefreshBase<ListView> refreshView) {
      // Resetting to 1 means the next S2 asks for page 2.
      activity.pageIndex = 1;
      activity.reloadData();
      GroupMemeberListActivity.loadMembers(activity);
   }

   @Override
   public void S2(PullToRefreshBase<ListView> refreshView) {
      if (activity.groupDetail.hasFlag) {
         activity.memberListView.post(new Runnable() {
            @Override
            public void run() {
               activity.memberListView.o();
            }
         });
      } else {
         // The pre-increment stores the new page in the activity before the request is made; for
         // example, from 3 the request asks for page 4.
         int nextPage = ++activity.pageIndex;
         GroupRepository.InstanceHolder.instance.loadMembers(
            activity.groupDetail, nextPage, new GroupMemberResultSenderOne(activity));
      }
   }
}
