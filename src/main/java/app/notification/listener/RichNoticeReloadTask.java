/*
 * Shows the refresh spinner and reloads notices from page 1; the spinner is turned on even when
 * loading is already set and no new load starts.
 */
package app.notification.listener;

import com.app.notification.RichNoticeSettingAct;

public class RichNoticeReloadTask implements Runnable {
   public final RichNoticeSettingAct activity;

   public RichNoticeReloadTask(RichNoticeSettingAct activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.refreshLayout.setRefreshing(true);
      RichNoticeSettingAct act = this.activity;
      if (!act.loading) {
         act.page = 1;
         act.loadNotices();
      }

   }
}
