/*
 * Passes install referrer broadcasts to the AppsFlyer multi-receiver only when AppsFlyerHelper
 * reports the SDK as reportable. Otherwise the broadcast is logged and dropped.
 */
package com.app.util;

import android.content.Context;
import android.content.Intent;

import app.jsbridge.AppsFlyerHelper;

import com.appsflyer.MultipleInstallBroadcastReceiver;
import com.ralviria.recordlib.service.util.LogHelper;

public class AppsFlyerInstallBroadcastReceiver extends MultipleInstallBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent referrerIntent) {
        boolean appslyerAvailable = AppsFlyerHelper.getInstance().isReportable();
        LogHelper.d("mira", "AppsFlyerInstallBroadcastReceiver :: onReceive() sdkAvailable:" + appslyerAvailable);
        // When reporting is off, super is skipped, so the SDK never sees this referrer intent.
        if (appslyerAvailable) {
            super.onReceive(context, referrerIntent);
        }
    }
}
