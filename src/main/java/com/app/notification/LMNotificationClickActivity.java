/*
 * Receives a notification tap and forwards the intent stored under "value_intent" to
 * NotificationCommonAct, then always finishes itself. A tap is dropped when the top activity is an
 * UpLiveActivity that is recording.
 */
package com.app.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.context.AppState;
import app.jsbridge.AppHelper2;

import com.app.live.activity.UpLiveActivity;

public class LMNotificationClickActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity top = ((AppHelper2) AppState.sessionListener).getTopActivity();
        if (top != null) {
            // Matching both the class name and the type means only that exact class counts, not
            // subclasses.
            if (TextUtils.equals(top.getClass().getName(), UpLiveActivity.class.getName()) && top instanceof UpLiveActivity) {
                boolean inRecoding2 = ((UpLiveActivity) top).isRecording();
                if (inRecoding2) {
                    finish();
                    return;
                }
            }
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            Intent targetIntent = getIntent().getExtras().getParcelable("value_intent");

            if (targetIntent != null) {
                // The stored intent is redirected to NotificationCommonAct and keeps its own
                // extras.
                targetIntent.setClass(this, NotificationCommonAct.class);
                startActivity(targetIntent);
            }
        }
        finish();
    }
}
