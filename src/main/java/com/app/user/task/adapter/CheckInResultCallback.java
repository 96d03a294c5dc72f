/*
 * Relays each check-in result by posting a CheckInResultRunnable with its code and data to the
 * adapter's handler, so the button changes on that handler's thread.
 */
package com.app.user.task.adapter;

import app.api.ResultCallback;

public class CheckInResultCallback implements ResultCallback {
    public final CheckInClickListener clickListener;

    public CheckInResultCallback(CheckInClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(int code, Object data) {
        this.clickListener.holder.adapter.handler.post(new CheckInResultRunnable(this, code, data));
    }
}
