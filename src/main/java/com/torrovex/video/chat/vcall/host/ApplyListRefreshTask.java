/*
 * Merges a freshly loaded apply list into the host list dialog's applicant list, then ends the
 * pull-to-refresh. On a refresh the result's list replaces the dialog's list. Otherwise entries
 * not already present are appended. A null result or null list clears the applicants only when
 * refreshing. Either way the applicant count is then updated and the refresh view, if any, is
 * marked complete.
 */
package com.torrovex.video.chat.vcall.host;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torrovex.video.chat.grouplive.message.ApplyListResult;
import com.torrovex.video.chat.grouplive.message.GroupLiveApplyOrCancelData;

import java.util.Iterator;

public class ApplyListRefreshTask implements Runnable {
   public final HostVCallListDialog$LoadCallback dialogListener;
   public final ApplyListResult applyData;

   public ApplyListRefreshTask(HostVCallListDialog$LoadCallback dialogListener, ApplyListResult applyData) {
      this.dialogListener = dialogListener;
      this.applyData = applyData;
   }

   public void run() {
      if(this.applyData != null && this.applyData.applyList != null) {
         if(this.dialogListener.isRefresh) {
            // The dialog now holds the result's own list object, so later appends from load-more
            // calls go into that same list.
            this.dialogListener.dialog.applyUsers = this.applyData.applyList;
         } else {
            Iterator iterator = this.applyData.applyList.iterator();

            while(iterator.hasNext()) {
               GroupLiveApplyOrCancelData.ApplyUserInfo info = (GroupLiveApplyOrCancelData.ApplyUserInfo)iterator.next();
               // indexOf matches through ApplyUserInfo's equals, so an entry already in the list
               // is not added twice.
               if(this.dialogListener.dialog.applyUsers.indexOf(info) < 0) {
                  this.dialogListener.dialog.applyUsers.add(info);
               }
            }
         }
      } else if(this.dialogListener.isRefresh) {
         // On load-more, an empty response leaves the current list as it is.
         this.dialogListener.dialog.applyUsers.clear();
      }

      this.dialogListener.dialog.updateApplyCount(true);
      PullToRefreshBase refreshListView = this.dialogListener.dialog.refreshListView;
      if(refreshListView != null) {
         refreshListView.onRefreshComplete();
      }

   }
}
