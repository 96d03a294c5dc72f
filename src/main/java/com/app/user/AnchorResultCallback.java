/*
 * Relays every result to AnchorAct's mainHandler4 as message 7, with the result code in arg1 and
 * the data in obj, leaving the handler to decide what to do.
 */
package com.app.user;

import android.os.Message;

import app.api.ResultCallback;

public class AnchorResultCallback implements ResultCallback {
    public final AnchorAct anchorAct;

    public AnchorResultCallback(AnchorAct activity) {
        this.anchorAct = activity;
    }

    @Override
    public void onResult(final int resultCode, final Object dataObj) {
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = dataObj;
        msg.arg1 = resultCode;
        anchorAct.mainHandler4.sendMessage(msg);
    }

}
