/*
 * Carries the adapter, button and friend of one follow request and turns each outcome into a
 * runnable posted through MainHandler. A fallback posts FailureRunnable, which only re-enables the
 * button. A loaded result posts SuccessRunnable with the returned follow flag, which stores the
 * flag and rebinds the button.
 */
package com.app.user.recommend.view.adapter;

import android.widget.TextView;

import app.dialog.bind.ResultCallback;
import app.logging.MainHandler;

import com.app.user.account.AnchorFriend;

public class FollowRequestCallback implements ResultCallback {

    public final RecommendViewAdapterNew adapter;
    public final TextView view;
    public final AnchorFriend friend;

    public FollowRequestCallback(RecommendViewAdapterNew adapter, TextView view, AnchorFriend friend){
        this.adapter = adapter;
        this.view = view;
        this.friend = friend;
    }

    @Override
    public void onFallback(Object param, boolean ignore) {
        MainHandler.post(new FailureRunnable(this));
    }

    @Override
    public void onLoaded(Object object, boolean followed) {
        MainHandler.post(new SuccessRunnable(this, followed));
    }

}
