/*
 * Finishes a follow request made from a row of the recommended-anchor list. It records the outcome
 * in one of the adapter's three uid sets, swaps the row's follow icon and copies the new follow
 * state into the hosting activity's friends list. onLoaded handles a completed request with a
 * success flag, while onFallback only re-enables the button. Both post their work to a handler
 * instead of running it inline, and every path through onLoaded ends with the button enabled
 * again. The row's AnchorFriend is shared with the adapter, and its ship field both picks the uid
 * set and receives the new state.
 */
package com.app.user.recommend.view.adapter;

import android.app.Activity;

import com.app.live.uicommon.R;
import com.app.user.AnchorRecommendFollowAct;
import com.app.user.account.AnchorFriend;
import com.app.view.BaseImageView;

import app.user.callbacks.RecommendFollowAdapterListener;

import app.common.helper.AppHelper;

import app.logging.MainHandler;

import app.dialog.bind.ResultCallback;

public class AnchorFollowCallback implements ResultCallback {
    public final AncRecommendFollowAdapter adapter;
    public final AnchorFriend anchorFriend;
    public final BaseImageView followView;
    /**
     * Row index into the activity's friends list when the request was made; used only to update
     * that list entry.
     */
    public final int position;

    public AnchorFollowCallback(AncRecommendFollowAdapter adapter, AnchorFriend anchorFriend, BaseImageView followView, int position) {
        this.adapter = adapter;
        this.anchorFriend = anchorFriend;
        this.followView = followView;
        this.position = position;
    }

    @Override
    public void onFallback(Object error, boolean isCache) {
        // No work is posted once the adapter's activity is null, destroyed or finishing.
        Activity activity = this.adapter.activity;
        if (activity != null && !activity.isDestroyed() && !this.adapter.activity.isFinishing()) {
            AppHelper.getHandler(this.adapter.activity).post(new Runnable() {
                @Override
                public void run() {
                    AnchorFollowCallback.this.followView.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onLoaded(Object parcel, final boolean success) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The uid set is picked from ship before the branch overwrites it: -1 goes to
                // pendingUids, 0 to followedUids and any other value to requestedUids. For
                // example, ship 0 puts the uid in followedUids and ship then becomes 1.
                if (success) {
                    if (AnchorFollowCallback.this.anchorFriend.ship == -1) {
                        AnchorFollowCallback.this.adapter.pendingUids.add(AnchorFollowCallback.this.anchorFriend.accountInfo.uid);
                    } else if (AnchorFollowCallback.this.anchorFriend.ship == 0) {
                        AnchorFollowCallback.this.adapter.followedUids.add(AnchorFollowCallback.this.anchorFriend.accountInfo.uid);
                    } else {
                        AnchorFollowCallback.this.adapter.requestedUids.add(AnchorFollowCallback.this.anchorFriend.accountInfo.uid);
                    }
                    AnchorFollowCallback.this.followView.setImageResource(R.drawable.icon_list_following);
                    // The tag records the drawable id just shown, keeping tag and icon in step.
                    AnchorFollowCallback.this.followView.setTag(Integer.valueOf(R.drawable.icon_list_following));
                    if (AnchorFollowCallback.this.adapter.followListener != null) {
                        RecommendFollowAdapterListener listener = (RecommendFollowAdapterListener) AnchorFollowCallback.this.adapter.followListener;
                        // The position may no longer match the activity's friends list, and any
                        // exception is dropped, so a miss leaves that list entry as it was.
                        try {
                            listener.activity.friends.get(AnchorFollowCallback.this.position).ship = 1;
                        } catch (Exception e) {
                        }
                        AnchorRecommendFollowAct.updateGuideButton(listener.activity);
                    }
                    // Assigned last; moving it above the set choice would send the uid to a
                    // different set.
                    AnchorFollowCallback.this.anchorFriend.ship = 1;
                } else {
                    // Failure mirrors success: the uid is removed from the set that ship selects,
                    // the plain follow icon returns and ship is reset to 0.
                    if (AnchorFollowCallback.this.anchorFriend.ship == -1) {
                        AnchorFollowCallback.this.adapter.pendingUids.remove(AnchorFollowCallback.this.anchorFriend.accountInfo.uid);
                    } else if (AnchorFollowCallback.this.anchorFriend.ship == 0) {
                        AnchorFollowCallback.this.adapter.followedUids.remove(AnchorFollowCallback.this.anchorFriend.accountInfo.uid);
                    } else {
                        AnchorFollowCallback.this.adapter.requestedUids.remove(AnchorFollowCallback.this.anchorFriend.accountInfo.uid);
                    }
                    AnchorFollowCallback.this.followView.setImageResource(R.drawable.follow);
                    AnchorFollowCallback.this.followView.setTag(Integer.valueOf(R.drawable.follow));
                    if (AnchorFollowCallback.this.adapter.followListener != null) {
                        RecommendFollowAdapterListener listener = (RecommendFollowAdapterListener) AnchorFollowCallback.this.adapter.followListener;
                        try {
                            listener.activity.friends.get(AnchorFollowCallback.this.position).ship = 0;
                        } catch (Exception e) {
                        }
                        AnchorRecommendFollowAct.updateGuideButton(listener.activity);
                    }
                    AnchorFollowCallback.this.anchorFriend.ship = 0;
                }
                // Reached by both branches, so the button is usable again whatever the result.
                AnchorFollowCallback.this.followView.setEnabled(true);
            }
        };
        MainHandler.post2(task);
    }
}
