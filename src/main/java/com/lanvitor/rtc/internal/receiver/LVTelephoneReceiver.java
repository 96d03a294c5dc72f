/*
 * Broadcast receiver that, for PHONE_STATE broadcasts, reads the current call state from
 * TelephonyManager and passes it to a listener.
 */
package com.lanvitor.rtc.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import core.debug.log.helper.Logger;

public class LVTelephoneReceiver extends BroadcastReceiver {
    public TelephonyManager telphoneManager;
    public CallStateListener listener;

    public LVTelephoneReceiver(Context context, CallStateListener listener) {
        this.listener = listener;
        // With a null context, telphoneManager stays null and phone state broadcasts are ignored.
        if (context != null) {
            telphoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents that are null or have an empty action are ignored.
        if (intent == null || TextUtils.isEmpty(intent.getAction()))
            return;
        String action = intent.getAction();
        String actionMessage = " action: " + action;
        //电话状态
        if ("android.intent.action.PHONE_STATE".equals(action)) {
            if (telphoneManager != null) {
                // The state is taken from TelephonyManager rather than from the intent extras.
                int state = telphoneManager.getCallState();
                Logger.concat(" phone state: ", state);
                if (listener != null) {
                    listener.onCallStateChanged(state);
                }
            }
        }
    }

    public interface CallStateListener {
        /** state is one of the TelephonyManager.CALL_STATE_* values. */
        void onCallStateChanged(int state);
    }
}
