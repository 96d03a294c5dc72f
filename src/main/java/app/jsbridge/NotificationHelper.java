/*
 * Posts the task notification built from caller-supplied RemoteViews and logs its display to
 * several analytics channels, and separately arms a check-in alarm for a given clock time.
 * Clicking the notification sends a broadcast to NotificationClickBroadcastReceiver that carries
 * an inner intent as a parcelable extra. Both methods read AppState.application, so it must be set
 * before they run.
 */
package app.jsbridge;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.analytics.EventReporter;
import app.context.AppState;
import registry.SingletonDispatcher;
import app.letter.chat.StatsReporter;
import app.util2.FileUtils;
import com.app.live.uicommon.R;
import com.app.notification.NotiShowConfig;
import com.app.user.account.AccountManager2;
import com.app.user.checkin.presenter.receiver.CheckInReceiver;
import com.torrovex.push.common.receiver.NotificationClickBroadcastReceiver;

import java.util.Calendar;
import java.util.TimeZone;

public class NotificationHelper {
    
    /**
     * Returns silently when context or remoteViews is null, before any notification or analytics
     * work; notingCount is used only for the stats action value.
     */
    public static void showNotification(Context context, RemoteViews remoteViews, int notingCount) {
        if (context == null) return;
        if (remoteViews == null) return;
        
        // The fixed id 200 serves as both the notification id and the pending-intent request code,
        // so each call replaces the previous task notification instead of adding another.
        final int TASK_NOTIFICATION_ID = 200;
        Intent innerIntent = new Intent();
        innerIntent.setFlags(268435456);
        // The inner intent is nested under "value_intent" so that the click receiver gets
        // notification type 3 and id 200 along with the broadcast.
        innerIntent.putExtra("noti_key_type", 3);
        innerIntent.putExtra("notification_id", TASK_NOTIFICATION_ID);
        
        Intent clickIntent = new Intent(AppState.application, NotificationClickBroadcastReceiver.class);
        clickIntent.setAction("com.app.notification.NotificationClickBroadcastReceiverAction");
        Bundle bundle = new Bundle();
        bundle.putParcelable("value_intent", innerIntent);
        clickIntent.putExtras(bundle);
        
        PendingIntent sender = FileUtils.getBroadcastPendingIntent(context, 
            TASK_NOTIFICATION_ID, clickIntent);
        
        // The channel comes from NotiShowConfig.getDeliveryMode with the same type 3 used in the
        // intent and in the stats call.
        String channelId = NotiShowConfig.getDeliveryMode(3);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContent(remoteViews)
               .setAutoCancel(true)
               .setDefaults(1)
               .setWhen(System.currentTimeMillis())
               .setSmallIcon(R.drawable.notification_logo)
               .setContentIntent(sender);
        
        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService("notification");
        // A failing notify is caught so that the analytics reports below still run.
        try {
            if (manager != null) {
                manager.notify(TASK_NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        EventReporter reporter = EventReporter.create("kewl_task_notification");
        AccountManager2 accountMgr = AccountManager2.INSTANCE;
        String userId = accountMgr.getUserId();
        // A missing user id is reported as an empty string in every event.
        if (userId == null) userId = "";
        reporter.put("userid2", userId);
        reporter.extras.put("status", Integer.valueOf(1));
        reporter.report();
        
        int typeVal = 3;
        // The stats action is one more than notingCount, so a count of 2 reports action 3.
        int action = notingCount + 1;
        StatsReporter.report(action, typeVal, 1, 0);
        
        ContentValues values = new ContentValues();
        values.put("notifyid", Integer.valueOf(TASK_NOTIFICATION_ID));
        values.put("pushtype", Integer.valueOf(10));
        
        String txt = "";
        if (!TextUtils.isEmpty(txt)) {
            txt = txt.replace("&", "_");
        }
        values.put("wenan", txt);
        
        AccountManager2 accMgr2 = AccountManager2.INSTANCE;
        String uid = accMgr2.getUserId();
        if (uid == null) uid = "";
        if (!TextUtils.isEmpty(uid)) {
            // Ampersands in the user id become underscores, so "a&b" is stored as "a_b".
            uid = uid.replace("&", "_");
        }
        values.put("userid2", uid);
        
        String liveId = "";
        if (!TextUtils.isEmpty(liveId)) {
            liveId = liveId.replace("&", "_");
        }
        values.put("f_userid", liveId);
        
        String platform = "";
        if (!TextUtils.isEmpty(platform)) {
            platform = platform.replace("&", "_");
        }
        values.put("pform", platform);
        
        // The push-receive event is tracked and sent unbuffered; apart from the user id,
        // notification id 200 and push type 10, every field is blank.
        EventReporter zhuiliReporter = new EventReporter("lm_push_receive");
        zhuiliReporter.setTrackEnabled(true);
        zhuiliReporter.setBufferEnabled(false);
        zhuiliReporter.put("object", "");
        zhuiliReporter.extras.put("notifyid", Integer.valueOf(TASK_NOTIFICATION_ID));
        zhuiliReporter.extras.put("pushtype", Integer.valueOf(10));
        zhuiliReporter.put("picurl", "");
        zhuiliReporter.put("text", "");
        zhuiliReporter.put("b_uid", "");
        
        AccountManager2 mgr3 = AccountManager2.INSTANCE;
        String uidForZhuili = mgr3.getUserId();
        if (uidForZhuili == null) uidForZhuili = "";
        zhuiliReporter.put("uid", uidForZhuili);
        
        zhuiliReporter.put("inapp", "");
        zhuiliReporter.put("vid", "");
        zhuiliReporter.put("pform", "");
        zhuiliReporter.put("length", "");
        zhuiliReporter.put("code", "");
        zhuiliReporter.put("reason", "");
        zhuiliReporter.report();
    }
    
    public static void scheduleCheckInAlarm(int hour, int minute, boolean ignoreDay, boolean checkPast) {
        // When dispatcher.accept(4) returns true the method returns without scheduling anything.
        SingletonDispatcher dispatcher = SingletonDispatcher.getInstance();
        boolean eventResult = dispatcher.accept(4);
        if (eventResult) {
            return;
        }
        
        long currentMillis = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();
        // The calendar is moved to today in the default time zone at hour:minute, with seconds and
        // milliseconds zeroed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(11, hour);
        calendar.set(12, minute);
        calendar.set(13, 0);
        calendar.set(14, 0);
        
        long targetTime = calendar.getTimeInMillis();
        long alarmTime;
        
        // With checkPast the target rolls to tomorrow only if that time has already passed, and
        // ignoreDay plays no part; otherwise it also rolls whenever ignoreDay is true. At 19:00
        // with hour 20, checkPast gives today 20:00, while ignoreDay without checkPast gives
        // tomorrow 20:00.
        if (checkPast) {
            if (currentTime > targetTime) {
                calendar.add(5, 1);
                targetTime = calendar.getTimeInMillis();
            }
        } else {
            if (currentTime > targetTime || ignoreDay) {
                calendar.add(5, 1);
                targetTime = calendar.getTimeInMillis();
            }
        }
        
        // Both clock readings come from the same wall clock a moment apart, so the alarm time is
        // the target shifted by that small gap.
        alarmTime = targetTime - currentTime + currentMillis;
        
        try {
            Intent alarmIntent = new Intent(AppState.application, CheckInReceiver.class);
            alarmIntent.setAction("com.app.live.receiver.checkin");
            PendingIntent pendingIntent = FileUtils.getBroadcastPendingIntent(AppState.application, 
                100, alarmIntent);
            AlarmManager alarmManager = (AlarmManager) AppState.application.getSystemService("alarm");
            alarmManager.set(1, alarmTime, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
