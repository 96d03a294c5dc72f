/*
 * Receiver that checks whether the broadcast is the system locale-changed action; the matching
 * branch performs no work.
 */
package com.app.cms_cloud_config.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocaleChangeReceiver extends BroadcastReceiver {
    public LocaleChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().contentEquals(Intent.ACTION_LOCALE_CHANGED)) {

        }
    }
}
