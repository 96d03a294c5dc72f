/*
 * Forwards an API result and code, with the launch type set at construction, to a ResultTask run
 * on the activity's UI thread.
 */
package com.app.live.activity;

public class ResultCallback implements app.api.ResultCallback {
    public final UpLiveActivity activity;
    public final int type;

    public ResultCallback(UpLiveActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResult(final int code, final Object result) {
        this.activity.runOnUiThread(new ResultTask(this, result, code));
    }
}
