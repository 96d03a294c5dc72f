/*
 * Handles the result of a follow request started from a recommend card. Both callbacks post their
 * work to the card's handler before touching views. Both dismiss the loading dialog when the
 * context is a BaseActivity. Only onLoaded then stores the new follow state on the video, redraws
 * the holder's follow state and adjusts the current account's following count.
 */
package com.app.homepage.view.card;

import android.content.Context;

import app.dialog.bind.ResultCallback;

import com.app.live.activity.BaseActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountManager2;

public class QuavoRiaRecommendCardFollowCallback implements ResultCallback {
    /**
     * These four references are captured at construction and read later inside the posted
     * runnables.
     */
    public final QuavoRiaRecommendCard card;
    public final Context context;
    public final VideoDataInfo videoInfo;
    public final QuavoRiaRecommendCard.QuavoRiaRecommendCardHolder holder;

    public QuavoRiaRecommendCardFollowCallback(QuavoRiaRecommendCard followRecommendCard, Context context, VideoDataInfo videoDataInfo, QuavoRiaRecommendCard.QuavoRiaRecommendCardHolder quavoRiaRecommendCardHolder) {
        this.card = followRecommendCard;
        this.context = context;
        this.videoInfo = videoDataInfo;
        this.holder = quavoRiaRecommendCardHolder;
    }

    @Override
    public void onFallback(Object obj, boolean z) {
        // This path only dismisses the dialog, and both of its arguments are ignored.
        this.card.handler.post(new Runnable() {
            public void run() {
                Context context = QuavoRiaRecommendCardFollowCallback.this.context;
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void onLoaded(Object obj, final boolean z) {
        this.card.handler.post(new Runnable() {
            public void run() {
                Context context = QuavoRiaRecommendCardFollowCallback.this.context;
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissLoadingDialog();
                }
                // z becomes the video's followed flag and is also passed to updateFollowState, so
                // the data and the holder agree.
                QuavoRiaRecommendCardFollowCallback.this.videoInfo.followed = z;
                QuavoRiaRecommendCardFollowCallback.this.card.updateFollowState(QuavoRiaRecommendCardFollowCallback.this.holder, z);
                // keep the account's follow count in step, never below zero
                int followCount = AccountManager2.INSTANCE.getCurrentAccount().followingCount;
                // For example, a count of 5 becomes 6 on follow. A count of 0 on unfollow drops to
                // -1 and is then clamped back to 0.
                if (z) {
                    followCount++;
                } else {
                    followCount--;
                    followCount = Math.max(0, followCount);
                }
                AccountManager2.INSTANCE.getCurrentAccount().followingCount = followCount;
            }
        });
    }
}
