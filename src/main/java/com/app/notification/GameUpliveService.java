/*
 * Foreground service that, on each start, posts a notification announcing a game live broadcast
 * and keeps the ResultReceiver passed in the start intent. When the service is destroyed it sends
 * code 1 to that receiver, which lets the caller observe the stop. Binding is not supported.
 */
package com.app.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.app.livesdk.R;

import app.resources.ResourceProvider;

public class GameUpliveService extends Service {
    public ResultReceiver resultReceiver;

    public GameUpliveService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultReceiver != null) {
            resultReceiver.send(1, null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        // The value NotiShowConfig returns for key 9 is used as the notification channel id.
        String deliveryMode = NotiShowConfig.getDeliveryMode(9);
        NotificationCompat.Builder noti = new NotificationCompat.Builder(GameUpliveService.this, deliveryMode);

        String text = ResourceProvider.getInstance().getString(R.string.guide_follow_noti_title);
        String text2 = ResourceProvider.getInstance().getString(R.string.live_game_broadcast_started);

        noti.setContentTitle(text);
        noti.setContentText(text2);
        noti.setSmallIcon(R.drawable.notification_logo);
        startForeground(1, noti.build());

        // The intent can be null when the system restarts the service, so in that case the
        // receiver from the earlier start is kept.
        if (intent != null) {
            resultReceiver = (ResultReceiver) intent.getParcelableExtra("callback");
        }

        return super.onStartCommand(intent, i, i2);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
