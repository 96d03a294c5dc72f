/*
 * Confirms the notification time block dialog: copies the four spinner positions into the
 * activity's start and end hour and minute fields, saves each under its own preference key through
 * PrefsStore, then rewrites the activity's time text as start-end. The fields are set first
 * because both the saving and the text read them back from the activity.
 */
package app.notification.listener;

import android.content.DialogInterface;
import android.widget.TextView;

import app.util2.PrefsStore;
import com.app.notification.NotificationManagerAct;
import com.app.notification.NotificationTimeBlockAct;
import twitter4j.TwitterLogUtils;

import java.util.Objects;

public class NotificationTimeBlockClickListener implements DialogInterface.OnClickListener {
   public final NotificationTimeBlockAct activity;

   public NotificationTimeBlockClickListener(NotificationTimeBlockAct activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      NotificationTimeBlockAct act = this.activity;
      // The selected position itself is stored, not the item text; e.g. position 9 in the hour
      // spinner becomes startHour 9.
      act.startHour = act.startHourSpinner.getSelectedItemPosition();
      act = this.activity;
      act.startMinute = act.startMinuteSpinner.getSelectedItemPosition();
      act = this.activity;
      act.endHour = act.endHourSpinner.getSelectedItemPosition();
      act = this.activity;
      act.endMinute = act.endMinuteSpinner.getSelectedItemPosition();
      act = this.activity;
      // Throws NullPointerException when activity is null, before any preference is written.
      Objects.requireNonNull(act);
      PrefsStore startHourStore = PrefsStore.getInstance(act);
      int startHour = act.startHour;
      // Each value goes to its own key: notifi_start_hour, notifi_start_min, notifi_end_hour and
      // notifi_end_min.
      TwitterLogUtils.putIntPreference(startHourStore.editor, "notifi_start_hour", startHour, startHour, startHourStore, "notifi_start_hour");
      PrefsStore startMinuteStore = PrefsStore.getInstance(act);
      int startMinute = act.startMinute;
      TwitterLogUtils.putIntPreference(startMinuteStore.editor, "notifi_start_min", startMinute, startMinute, startMinuteStore, "notifi_start_min");
      PrefsStore endHourStore = PrefsStore.getInstance(act);
      int endHour = act.endHour;
      TwitterLogUtils.putIntPreference(endHourStore.editor, "notifi_end_hour", endHour, endHour, endHourStore, "notifi_end_hour");
      PrefsStore endMinuteStore = PrefsStore.getInstance(act);
      int endMinute = act.endMinute;
      TwitterLogUtils.putIntPreference(endMinuteStore.editor, "notifi_end_min", endMinute, endMinute, endMinuteStore, "notifi_end_min");
      // The text update runs through runOnUiThread and reads the fields again inside the Runnable.
      this.activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            TextView timeText = activity.timeText;
            // A missing timeText skips only the update; the preferences are already saved by then.
            if (timeText != null) {
               // Example: fields 9, 0, 22, 30 call formatTime(9, 0) and formatTime(22, 30) and
               // join the two results with a hyphen.
               String start = NotificationManagerAct.formatTime(activity.startHour, activity.startMinute);
               String end = NotificationManagerAct.formatTime(activity.endHour, activity.endMinute);
               StringBuilder text = new StringBuilder();
               text.append(start);
               text.append("-");
               text.append(end);
               timeText.setText(text.toString());
            }

         }
      });
   }
}
