/*
 * Swipe-to-refresh listener for RichNoticeSettingAct that restarts the list from page 1 and calls
 * loadNotices; while loading is set the swipe is ignored.
 */
package app.notification.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.notification.RichNoticeSettingAct;

public class RichNoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   public final RichNoticeSettingAct activity;

   public RichNoticeRefreshListener(RichNoticeSettingAct activity) {
      this.activity = activity;
   }

   @Override
   public void onRefresh() {
      if (!this.activity.loading) {
         RichNoticeSettingAct act = this.activity;
         act.page = 1;
         act.loadNotices();
      }

   }
}
