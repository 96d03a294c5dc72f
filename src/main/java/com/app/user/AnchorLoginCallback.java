/*
 * Forwards a successful login result (code 1) to AnchorAct's mainHandler4 as message 4 carrying
 * the result object; any other code is dropped.
 */
package com.app.user;

import android.os.Message;

import app.api.ResultCallback;

public class AnchorLoginCallback implements ResultCallback {
    public final AnchorAct anchorAct;

    public AnchorLoginCallback(AnchorAct activity) {
        this.anchorAct = activity;
    }
    @Override
    public void onResult(int arg0, Object dataObj) {
        if (arg0 == 1) {
            Message msg = Message.obtain(anchorAct.mainHandler4, 4, dataObj);
            msg.sendToTarget();
        }
    }

}
