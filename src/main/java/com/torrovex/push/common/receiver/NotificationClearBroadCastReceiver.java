/*
 * Handles the broadcast sent when a notification is cleared: it reports the dismissal for
 * push-type notifications and drops the notification's id from the app's notification cache.
 */
package com.torrovex.push.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.app.notification.NotificationCache;
import com.app.notification.NotificationHelper;
import com.torrovex.push.common.bean.PushMessage;

import java.util.Objects;

public class NotificationClearBroadCastReceiver extends BroadcastReceiver {
    public NotificationClearBroadCastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Objects.toString(context);
        Objects.toString(intent);
        if(intent != null) {
            // -1 marks an intent without an id, and a missing type defaults to 0, which is one of
            // the reported types.
            int notificationId = intent.getIntExtra("notification_id", -1);
            int notificationType = intent.getIntExtra("noti_key_type", 0);
            String isgcm;
            Bundle extras;
            PushMessage pushMessage = null;
            // Only types 0 and 7 are reported; the push id may be null, the sending service
            // defaults to 1, and pushMessage stays null unless the extras hold a PushMessage under
            // key_push_message.
            if(notificationType == 0 || notificationType == 7) {
                isgcm = intent.getStringExtra("gcm_key_push_id");
                int pushService = intent.getIntExtra("key_push_from", 1);
                extras = intent.getExtras();
                if(extras != null && extras.containsKey("key_push_message")) {
                    Parcelable parcelable = extras.getParcelable("key_push_message");
                    if(parcelable != null && parcelable instanceof PushMessage) {
                        pushMessage = (PushMessage) parcelable;
                    }
                }

                NotificationHelper.reportPushEvent(isgcm, 3, pushService, pushMessage, 0, "");
            }

            // Cache removal is keyed by both type and id and runs for every type.
            if(notificationId != -1) {
                NotificationCache.getInstance().removeNotiId(notificationType, notificationId);
            }
        }

    }
}
