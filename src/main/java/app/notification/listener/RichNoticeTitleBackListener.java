/*
 * Title bar click listener for RichNoticeSettingAct that treats component 2 as back and calls
 * onBackPressed; clicks with any other component value are ignored.
 */
package app.notification.listener;

import android.view.View;

import com.app.notification.RichNoticeSettingAct;
import com.app.user.login.view.ui.ActCustomTitleLayout;

public class RichNoticeTitleBackListener implements ActCustomTitleLayout.OnComponentClickListener {
   public final RichNoticeSettingAct activity;

   public RichNoticeTitleBackListener(RichNoticeSettingAct activity) {
      this.activity = activity;
   }

   @Override
   public void onComponentClicked(View view, byte component) {
      if (component == 2) {
         this.activity.onBackPressed();
      }

   }
}
