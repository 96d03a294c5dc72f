/*
 * Receives broadcasts but takes no action, because onReceive ignores both the context and the
 * intent.
 */
package com.torrovex.money.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
