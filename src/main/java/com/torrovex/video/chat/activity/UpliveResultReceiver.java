/*
 * A result receiver for the live room. Any result, whatever its code or data, hides the room's
 * game float view after the base handling.
 */
package com.torrovex.video.chat.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

class UpliveResultReceiver extends ResultReceiver {
    public final ChatFraUplive uplive;

    public UpliveResultReceiver(ChatFraUplive fra, Handler handler) {
        super(null);
        this.uplive = fra;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);

        uplive.hideGameFloatView();
    }
}
