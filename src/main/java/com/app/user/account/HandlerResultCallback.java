/*
 * Forwards a request result to the edit activity's message handler as a message with what set to
 * 3, arg1 holding the result code and obj the payload. The activity therefore handles it on the
 * handler's thread, not on the thread that called onResult.
 */
package com.app.user.account;

import android.os.Message;

import app.api.ResultCallback;

public class HandlerResultCallback implements ResultCallback
{
    public final EditAttribActivity activity;

    public HandlerResultCallback(EditAttribActivity editAttribActivity)
    {
        this.activity = editAttribActivity;
    }

    @Override
    public void onResult(int result, Object obj)
    {
        Message msg = this.activity.messageHandler.obtainMessage();
        msg.what = 3;
        msg.arg1 = result;
        msg.obj = obj;
        this.activity.messageHandler.sendMessage(msg);
    }
}
