/*
 * Runs one delayed retry: for count n ≥ 1 with the view attached, it reloads with n − 1, so a
 * start count of 3 gives four attempts.
 */
package com.app.view;

public class RetryRunnable implements Runnable {

    public final RetryLoadListener listener;

    public RetryRunnable(RetryLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.retryCount - 1 < 0) {
            return;
        }
        if (listener.view.isAttachedToWindow()) {
            listener.view.loadImageWithRetry(listener.baseUrl, listener.imageTag, listener.retryCount - 1);
        }
    }
}
