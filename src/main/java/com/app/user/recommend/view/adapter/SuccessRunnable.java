/*
 * Applies a loaded follow result: it re-enables the button, stores the returned flag in
 * friend.ship as 1 or 0, and rebinds the button so the label, background and click handler reflect
 * the new state.
 */
package com.app.user.recommend.view.adapter;

import lib.core.card.listener.follow.FollowStateListener;

public class SuccessRunnable implements Runnable {

    public final FollowRequestCallback callback;
    public final boolean success;

    public SuccessRunnable(FollowRequestCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        callback.view.setClickable(true);
        if (success) {
            callback.friend.ship = 1;
        } else {
            callback.friend.ship = 0;
        }
        callback.adapter.bindFollowButton(callback.view, callback.friend);
        final RecommendViewAdapterNew.FollowCallback followCallback = callback.adapter.followCallback;
        // If a follow callback is registered, it is treated as a FollowStateListener and told the
        // new state and the friend's uid after the button has been rebound.
        if (followCallback != null) {
            ((FollowStateListener) followCallback).onFollowStateChanged(success, callback.friend.accountInfo.uid);
        }
    }
}
