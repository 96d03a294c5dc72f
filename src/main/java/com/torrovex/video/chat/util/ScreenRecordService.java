/*
 * Foreground service that reports its lifecycle through a ResultReceiver. onStartCommand takes the
 * receiver from the intent's callback extra and enters the foreground with an app-name
 * notification. It then sends result code 1, and onDestroy sends code 2. onBind returns null, so
 * binding is not supported.
 */
package com.torrovex.video.chat.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.app.livesdk.R;
import com.app.notification.NotiShowConfig;
import com.ralviria.recordlib.service.util.LogHelper;

import app.resources.ResourceProvider;

public class ScreenRecordService extends Service {

    public ResultReceiver resultReceiver;

    @Override
    public void onDestroy() {
        LogHelper.d("ScreenRecordService", "onDestroy");
        super.onDestroy();
        if (resultReceiver != null) {
            resultReceiver.send(2, null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogHelper.d("ScreenRecordService", "onStartCommand flags = "
                + flags + ", startId = " + startId);
        if (intent != null) {
            // A null intent keeps the receiver from the previous start.
            resultReceiver = intent.getParcelableExtra("callback");
        }
        String channelId = NotiShowConfig.getDeliveryMode(9);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        String appName = ResourceProvider.getInstance().getString(R.string.app_name);
        builder.setContentTitle(appName);
        builder.setContentText(appName);
        builder.setSmallIcon(R.drawable.notification_logo);
        // Notification id 1 is used on every start, so repeated starts update the same
        // notification.
        startForeground(1, builder.build());
        if (resultReceiver != null) {
            resultReceiver.send(1, null);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
