/*
 * Hands a replay-request result to LiveRecordFragment's RecordHandler as a what-0 message, with
 * the result code in arg1, the requested page (the reset field) in arg2 and the payload in obj.
 */
package com.app.user.fra;

import android.os.Message;

import app.api.ResultCallback;

public class LiveRecordResultCallback implements ResultCallback {
    public final LiveRecordFragment fragment;
    public final int reset;

    public LiveRecordResultCallback(LiveRecordFragment fragment, int reset) {
        this.fragment = fragment;
        this.reset = reset;
    }

    @Override
    public void onResult(int result, Object obj) {
        Message msg = Message.obtain(fragment.handler, 0, result, reset, obj);
        msg.sendToTarget();
    }
}
