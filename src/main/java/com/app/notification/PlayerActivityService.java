/*
 * Runs as a foreground service that shows a notification naming the host whose live stream is
 * being watched. Tapping the notification opens LiveVideoPlayerActivity. An optional
 * ResultReceiver passed in the start intent gets code 2 once the service is in the foreground and
 * code 1 when it is destroyed.
 */
package com.app.notification;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.livesdk.R;

import app.params.ParamEncoder;
import app.resources.ResourceProvider;

public class PlayerActivityService extends Service {

    public ResultReceiver callback;
    public String hostName;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        if (intent != null) {
            callback = intent.getParcelableExtra("callback");
            hostName = intent.getStringExtra("intent_host_name");
            // A missing or empty host name falls back to a default string resource so the message
            // never shows a blank name.
            if (ParamEncoder.isEmpty(hostName)) {
                hostName = ResourceProvider.getInstance().getString(R.string.live_watch_live_notification_name_def);
            }
        }

        // The notification channel id comes from NotiShowConfig for delivery mode 9.
        String channelId = NotiShowConfig.getDeliveryMode(9);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        String title = ResourceProvider.getInstance().getString(R.string.app_name);
        String content = ResourceProvider.getInstance().getFormattedString(R.string.live_watch_live_notification, hostName);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.drawable.notification_logo);
        Intent intent1 = new Intent(this, LiveVideoPlayerActivity.class);
        int pendingFlag = android.app.PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE only exists from API 23 (M), so older devices use FLAG_UPDATE_CURRENT
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingFlag = android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE;
        }
        android.app.PendingIntent pendingIntent = android.app.PendingIntent.getActivity(this, 0, intent1, pendingFlag);
        builder.setContentIntent(pendingIntent);
        // The notification id is fixed at 1, so each start command replaces the same notification
        // instead of adding another.
        startForeground(1, builder.build());
        // The receiver is told only after startForeground returns, so code 2 means the foreground
        // notification is up.
        if (callback != null) {
            callback.send(2, null);
        }
        return super.onStartCommand(intent, flag, startId);

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Code 1 is sent only if a start command stored a receiver; a service that never received
        // one reports nothing.
        if (callback != null) {
            callback.send(1, null);
        }
    }

}
