/*
 * Carries one loading-state change from a BasePayHelper to its callback, and runs on the main
 * thread because the helper posts it there.
 */
package app.pay.core;

import android.text.TextUtils;

import com.app.livesdk.R;

import app.resources.ResourceProvider;

public class LoadingRunnable implements Runnable {

    public final String message;
    public final boolean show;
    public final BasePayHelper helper;

    public LoadingRunnable(BasePayHelper helper, String message, boolean show) {
        this.helper = helper;
        this.message = message;
        this.show = show;
    }

    @Override
    public void run() {
        String msg = this.message;
        // A null or empty message is replaced by the R.string.loading text, so the callback never
        // receives a blank status.
        if (TextUtils.isEmpty(msg)) {
            msg = ResourceProvider.getInstance().getString(R.string.loading);
        }
        if (helper.callback != null) {
            helper.callback.onStatus(this.show, msg);
        }
    }
}
