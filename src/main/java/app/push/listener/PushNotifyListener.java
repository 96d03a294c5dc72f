package app.push.listener;

import android.app.Application;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.context.AppState;
import app.push4.PushMessageCache;

import com.app.live.uicommon.R;
import com.app.notification.NotiShowConfig;
import com.app.notification.NotificationCache;
import com.app.notification.NotificationHelper;
import com.torrovex.push.common.bean.PushMessage;

/**
 * Shows the push messages of one channel as notifications, built as the local picture push builds
 * its own (LocalPicPushJobService): the channel is the notification type the tap's trampoline
 * (NotificationCommonAct) routes, 0 for a push and 7 for a short video's push (NotiShowConfig's
 * GCM_MSG and GCM_SHORT_VIDEO_MSG); the message's fields are the ones its reports read
 * (PushReportTask): "action" the page the tap opens, "uid", "vid", "content", "url" the picture,
 * "source" the style, "pushid".
 */
public class PushNotifyListener implements PushMessageListener {

    public final int channel;

    public PushNotifyListener(int channel) {
        this.channel = channel;
    }

    /** Registers a listener for each push channel with the push handler's listener list. */
    public static void registerAll() {
        PushMessageCache cache = PushMessageCache.getInstance(AppState.getContext());
        if (cache == null) {
            return;
        }
        synchronized (cache.entries) {
            if (!cache.entries.isEmpty()) {
                return;
            }
            cache.entries.add(new PushMessageCache.CacheEntry(new PushNotifyListener(0), 0, 0));
            cache.entries.add(new PushMessageCache.CacheEntry(new PushNotifyListener(7), 7, 0));
        }
    }

    @Override
    public void onPushMessage(PushMessage message) {
        Application app = AppState.application;
        if (app == null || message == null) {
            return;
        }
        String uid = message.getExtra("uid");
        NotificationCache.NotificationEntry entry = NotificationCache.getInstance().obtainEntry(channel, uid, null);

        NotificationHelper.NotificationData data = new NotificationHelper.NotificationData();
        data.content = message.getExtra("content");
        data.rightImageUrl = message.getExtra("url");
        data.style = NotificationHelper.parseIntSafe(message.getExtra("source"));
        data.notificationId = entry.notiId;
        data.uid = uid;
        data.pushType = entry.key;
        data.pushGroup = message.getExtra("pushid");
        data.source = message.type;
        data.pushMessage = message;

        Intent contentIntent = new Intent();
        contentIntent.putExtra("noti_key_type", channel);
        contentIntent.putExtra("notification_id", entry.notiId);
        String page = message.getExtra("action");
        contentIntent.putExtra("gcm_key_to_page", NotificationHelper.parseIntSafe(page));
        contentIntent.putExtra("gcm_key_uid", uid);
        contentIntent.putExtra("gcm_key_vid", message.getExtra("vid"));
        contentIntent.putExtra("gcm_key_content", data.content);
        contentIntent.putExtra("gcm_key_push_id", data.pushGroup);
        contentIntent.putExtra("key_push_from", message.type);
        contentIntent.putExtra("key_push_message", message);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, NotiShowConfig.getDeliveryMode(channel));
        builder.setContentIntent(NotificationHelper.createClickPendingIntent(app, contentIntent, entry.notiId));
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        builder.setSmallIcon(R.drawable.notification_logo);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        NotificationHelper.buildFoldLineNotification(app, builder, data, channel);
    }
}
