/*
 * Clears every notification the app has posted when it receives a package added, removed, changed
 * or replaced broadcast, including replacement of the app's own package. A null intent and any
 * other action are ignored. Exceptions from the cancel call are printed and not rethrown.
 */
package com.app.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.context.AppState;

import com.ralviria.recordlib.service.util.LogHelper;

/**
 * 包名变更的广播，通知栏需要重新绘制
 */
public class LMPackageReceiver extends BroadcastReceiver {

    public LMPackageReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.equals(Intent.ACTION_PACKAGE_REPLACED, action) || TextUtils.equals(Intent.ACTION_PACKAGE_REMOVED, action)
                || TextUtils.equals(Intent.ACTION_PACKAGE_CHANGED, action) || TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, action) ||
                TextUtils.equals(Intent.ACTION_MY_PACKAGE_REPLACED, action)) {
            // 包变更后，提醒栏要重画，在这里统一删除所有推送
            NotificationManager nm = (NotificationManager) AppState.application.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                try {
                    nm.cancelAll();
                    LogHelper.d("LMPackageChangeReceiver", "cancelAll");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
