package com.app.util;

/** Reports a failed result to the callback when run. */
public class FailureCallbackTask implements Runnable {
    public final VideoUtil.CommandHandler.ResultCallback callback;

    /**
     * The callback must be non-null, since run calls it without a check.
     */
    public FailureCallbackTask(VideoUtil videoUtil,
                               VideoUtil.CommandHandler.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        this.callback.onResult(false, null);
    }
}
