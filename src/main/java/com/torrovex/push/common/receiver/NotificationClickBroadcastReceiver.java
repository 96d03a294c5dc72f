/*
 * Handles a tap on a notification by starting NotificationCommonAct with the intent packed into
 * the broadcast, unless a live recording is in progress. The wrapped intent arrives as the
 * value_intent extra and is retargeted to that activity before launch.
 */
package com.torrovex.push.common.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.jsbridge.AppHelper2;
import app.context.AppState;

import com.app.live.activity.UpLiveActivity;
import com.app.notification.NotificationCommonAct;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.Objects;

public class NotificationClickBroadcastReceiver extends BroadcastReceiver {
    public NotificationClickBroadcastReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Objects.toString(context);
        Objects.toString(intent);
        Activity topActivity = ((AppHelper2)AppState.sessionListener).getTopActivity();
        boolean isRecording = false;
        // The tap is ignored only when the top activity is an UpLiveActivity that reports it is
        // recording; in that case the notification opens nothing.
        if(topActivity != null && TextUtils.equals(topActivity.getClass().getName(), UpLiveActivity.class.getName()) && topActivity instanceof UpLiveActivity && ((UpLiveActivity)topActivity).isRecording()) {
            isRecording = true;
        }

        if(isRecording) {
            return;
        }

        try {
            if(intent != null && intent.getExtras() != null) {
                Intent targetIntent = (Intent)intent.getExtras().getParcelable("value_intent");
                if(targetIntent != null) {
                    // Whatever component the wrapped intent named is replaced, so every tap lands
                    // in NotificationCommonAct while the intent's action and extras are kept.
                    targetIntent.setClass(context, NotificationCommonAct.class);
                    targetIntent.setFlags(335544320);
                    context.startActivity(targetIntent);
                }
            }
        } catch (Exception e) {
            // Any failure in unpacking or launching is only logged, so a bad wrapped intent ends
            // the tap quietly.
            LogHelper.d("ReceiveNotificationMessageBroadcast", "NotificationClickBroadcastReceiver startActivity Exception");
        }

    }
}
