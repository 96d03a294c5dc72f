/*
 * Forwards the "com.app.live.local_pic_push_receiver" broadcast to LocalPicPushJobService by
 * enqueuing a new intent with the service's own action under job id 10112. JobIntentService
 * requires the same job id for every enqueue of one service class. A null intent or any other
 * action is ignored.
 */
package com.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import app.context.AppState;

/**
 * 本地图片推送广播，收到后开启 JobIntentService
 */
public class LocalPicPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && TextUtils.equals("com.app.live.local_pic_push_receiver", intent.getAction())) {
            int flags = LocalPicPushJobService.defaultFlag;
            JobIntentService.enqueueWork(AppState.application, LocalPicPushJobService.class,
                    10112,
                    new Intent("com.app.live.local_pic_push_service"));
        }
    }
}
