/*
 * Posts an update result to the activity's messageHandler as message 7, with errCode in arg1 and,
 * on errCode 1, the stored PosterItem as obj, else the obj received.
 */
package com.app.user.account;

import android.os.Message;

import app.api.ResultCallback;

public class PosterUpdateCallback implements ResultCallback {
    public final EditAttribActivity activity;
    public final AccountInfo.PosterItem item;

    public PosterUpdateCallback(EditAttribActivity activity, AccountInfo.PosterItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onResult(int errCode, Object obj) {
        // Message.obtain() takes a message from the pool; sendMessage sets the handler as its
        // target.
        Message msg = Message.obtain();
        msg.arg1 = errCode;
        if (errCode == 1) {
            msg.obj = item;
        } else {
            msg.obj = obj;
        }
        msg.what = 7;
        this.activity.messageHandler.sendMessage(msg);
    }
}
