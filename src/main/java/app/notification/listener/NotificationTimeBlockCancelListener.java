/*
 * Cancel button listener for the notification time block dialog of NotificationTimeBlockAct; its
 * onClick does nothing, leaving the activity's fields and stored preferences untouched.
 */
package app.notification.listener;

import android.content.DialogInterface;

import com.app.notification.NotificationTimeBlockAct;

public class NotificationTimeBlockCancelListener implements DialogInterface.OnClickListener {
   public final NotificationTimeBlockAct activity;

   public NotificationTimeBlockCancelListener(NotificationTimeBlockAct activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
