/*
 * Dialog button listener for RichNoticeSettingAct that clears the activity's tipDialog reference
 * whenever any button is pressed, whatever the which value.
 */
package app.notification.listener;

import android.content.DialogInterface;

import com.app.notification.RichNoticeSettingAct;

public class RichNoticeDialogClickListener implements DialogInterface.OnClickListener {
   public final RichNoticeSettingAct activity;

   public RichNoticeDialogClickListener(RichNoticeSettingAct activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.activity.tipDialog = null;
   }
}
