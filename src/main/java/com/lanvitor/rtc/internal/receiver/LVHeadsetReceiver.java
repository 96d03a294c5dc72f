package com.lanvitor.rtc.internal.receiver;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

/**
 * Follows wired-headset plugs and Bluetooth headset connections while the RTC engine runs: the
 * call audio leaves the loudspeaker while a headset is in, and goes back to it once the headset
 * is out.
 */
public class LVHeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with a missing or empty action are dropped before any work is done.
        if (context == null || intent == null || TextUtils.isEmpty(intent.getAction()))
            return;
        String action = intent.getAction();
        int headsetIn;
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // "state" is 1 while a wired headset is plugged in, 0 once it is pulled out.
            headsetIn = intent.getIntExtra("state", -1);
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
            if (state == BluetoothProfile.STATE_CONNECTED) {
                headsetIn = 1;
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                headsetIn = 0;
            } else {
                // Connecting and disconnecting are passing states; the final one follows.
                return;
            }
        } else {
            return;
        }
        if (headsetIn != 0 && headsetIn != 1) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(headsetIn == 0);
        }
    }
}
