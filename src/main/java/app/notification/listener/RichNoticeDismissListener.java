/*
 * Dismiss listener that clears RichNoticeSettingAct's tipDialog reference whenever the dialog goes
 * away, however it was dismissed, button or otherwise.
 */
package app.notification.listener;

import android.content.DialogInterface;

import com.app.notification.RichNoticeSettingAct;

public class RichNoticeDismissListener implements DialogInterface.OnDismissListener {
   public final RichNoticeSettingAct activity;

   public RichNoticeDismissListener(RichNoticeSettingAct activity) {
      this.activity = activity;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      this.activity.tipDialog = null;
   }
}
