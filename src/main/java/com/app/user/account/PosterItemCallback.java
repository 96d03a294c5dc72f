/*
 * Forwards a poster request result to the activity's messageHandler as message 4 with errCode in
 * arg1. On errCode 1 obj becomes a new PosterItem built from the stored strings; otherwise the obj
 * received is passed through.
 */
package com.app.user.account;

import android.os.Message;

import app.api.ResultCallback;

import java.util.Objects;

public class PosterItemCallback implements ResultCallback {
    public final EditAttribActivity activity;
    public final String poster;
    public final String bigPoster;

    public PosterItemCallback(EditAttribActivity activity, String poster, String bigPoster) {
        this.activity = activity;
        this.poster = poster;
        this.bigPoster = bigPoster;
    }

    @Override
    public void onResult(int errCode, Object obj) {
        Objects.toString(obj);
        Message msg = activity.messageHandler.obtainMessage();
        msg.what = 4;

        if (errCode == 1) {
            // The poster string fills both of the first two fields, bigPoster the third.
            msg.obj = new AccountInfo.PosterItem(this.poster, this.poster, bigPoster);
        } else {
            msg.obj = obj;
        }
        msg.arg1 = errCode;
        activity.messageHandler.sendMessage(msg);
    }
}
