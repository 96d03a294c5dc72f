/*
 * Handles work queued by LocalPicPushReceiver. For the "com.app.live.local_pic_push_service"
 * action, it checks LocalPushManager and login state and, for a user who is not logged in, builds
 * a local notification. If the manager reports a completed login, nothing happens. For a logged-in
 * user, the local push is only cancelled. When PrefsStore.getLocalPushCountAr is 3 or more, the
 * local push is cancelled, but the current notification is still built.
 */
package com.app.notification;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.FixedJobIntentService;
import androidx.core.app.NotificationCompat;

import app.context.AppState;
import app.util2.PrefsStore;

import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;

/**
 * 本地图片推送的 JobIntentService
 */
public class LocalPicPushJobService extends FixedJobIntentService {
    public static final int defaultFlag = 0;

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        if (intent != null && TextUtils.equals("com.app.live.local_pic_push_service", intent.getAction())) {
            LocalPushManager localPushManager = LocalPushManager.getInstance();
            localPushManager.hasCompletedLogin();
            if (localPushManager.hasCompletedLogin()) {
                // 已完成则不再处理
            } else {
                boolean isLogin = AccountManager2.INSTANCE.isLoggedIn();
                if (isLogin) {
                    localPushManager.cancelLocalPush();
                } else {
                    int lastAr = PrefsStore.getInstance(AppState.application).getLocalPushCountAr();
                    if (lastAr >= 3) {
                        // 达到 3 次后取消本地推送
                        localPushManager.cancelLocalPush();
                    }
                    // buildPushContent may return null; in that case nothing is shown for this
                    // run.
                    NotificationHelper.NotificationData notificationData = localPushManager.buildPushContent();
                    if (notificationData != null) {
                        Application app = AppState.application;
                        int notificationId = notificationData.notificationId;
                        Intent contentIntent = new Intent();
                        // The extras carry the notification id and type 6, and the same id is
                        // passed to createClickPendingIntent.
                        contentIntent.putExtra("notification_id", notificationId);
                        contentIntent.putExtra("noti_key_type", 6);
                        // Type 6 falls to the default branch of getDeliveryMode, so the channel id
                        // used here is "event".
                        String channelId = NotiShowConfig.getDeliveryMode(6);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, channelId);
                        builder.setContentIntent(NotificationHelper.createClickPendingIntent(app, contentIntent, notificationId));
                        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
                        builder.setSmallIcon(R.drawable.notification_logo);
                        builder.setAutoCancel(true);
                        builder.setWhen(System.currentTimeMillis());
                        // This method does not post the notification itself. The configured
                        // builder and data are handed to
                        // NotificationHelper.buildFoldLineNotification with type 6.
                        NotificationHelper.buildFoldLineNotification(app, builder, notificationData, 6);
                    }
                }

            }
        }
    }
}
