/*
 * Handles a badge list fetch. Only result 1 with an IconList payload has an effect: a task posted
 * through MainHandler installs the list as the badge adapter's data and refreshes it. Other
 * results or payload types are ignored.
 */
package app.letter.listener;

import app.api.ResultCallback;
import app.conversation2.IconList;
import app.logging.MainHandler;

import com.app.letter.view.activity.KingDomCreateActivity;
import com.app.letter.view.adapter.GroupBadgeAdapter;

public class KingdomBadgeResultCallback implements ResultCallback {
   public final KingDomCreateActivity activity;

   public KingdomBadgeResultCallback(KingDomCreateActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int result, Object info) {
      if (result == 1) {
         if (info instanceof IconList) {
            // The adapter is changed only inside the posted Runnable, so its data and notify
            // happen together on the thread MainHandler posts to.
            MainHandler.post2(new Runnable() {
               @Override
               public void run() {
                  GroupBadgeAdapter adapter = activity.badgeAdapter;
                  adapter.badgeData = (IconList)info;
                  adapter.notifyDataSetChanged();
               }
            });
         }
      }
   }
}
