/*
 * Runs a foreground service whose notification is built from an OxenConfig passed in the starting
 * intent. Each start with an intent reads the config under "content" and a ResultReceiver under
 * "service-result". It creates a notification channel on Android O and later, calls
 * startForeground, then sends result code 0 to the receiver, so whoever started the service learns
 * that it is in the foreground. A null intent stops the service instead.
 */
package com.live.oxen.capture;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.live.oxen.config.OxenConfig;

import java.util.Objects;

public class OxenCaptureService extends Service {
    /**
     * Both fields are replaced on every start that has a non-null intent; onStartCommand requires
     * the config to be non-null, while the receiver may be absent.
     */
    public ResultReceiver resultReceiver;
    public OxenConfig config;

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean init = false;
        if (intent != null) {
            config = intent.getParcelableExtra("content");
            resultReceiver = intent.getParcelableExtra("service-result");
            init = true;
        }
        if (init) {
            Notification.Builder builder;
            // Throws NullPointerException with this message when the intent carries no "content"
            // extra; no notification is shown in that case.
            OxenConfig config = Objects.requireNonNull(this.config, "capture screen notification config must not null");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(config.notificationChannelId, config.notificationTitle, NotificationManager.IMPORTANCE_HIGH);
                NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Creating a channel whose id already exists is allowed, so repeated starts can
                // run this safely each time.
                nm.createNotificationChannel(notificationChannel);
                builder = new Notification.Builder(this, this.config.notificationChannelId);
            } else {
                builder = new Notification.Builder(this);
            }
            builder.setSmallIcon(this.config.smallIconRes);
            builder.setContentTitle(this.config.notificationTitle);
            builder.setContentText(this.config.notificationText);
            startForeground(1, builder.build());
            if (resultReceiver != null) {
                resultReceiver.send(0, null);
            }
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
