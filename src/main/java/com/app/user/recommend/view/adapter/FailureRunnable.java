/*
 * Re-enables the follow button after a failed follow request, leaving the friend's follow state
 * and label unchanged.
 */
package com.app.user.recommend.view.adapter;

public class FailureRunnable implements Runnable {

    public final FollowRequestCallback callback;

    public FailureRunnable(FollowRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.view.setClickable(true);
    }

}
