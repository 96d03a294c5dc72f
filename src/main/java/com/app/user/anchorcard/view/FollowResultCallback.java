/*
 * Applies the result of a follow request to the anchor dialog's bottom view, doing the view work
 * on that view's handler. onLoaded stores the returned follow state, clears the busy flag, hides
 * the follow button, then may post an IM follow event, tells the dialog listener and may post a
 * daily task event. onFallback waits 200 ms, flips the stored follow flag and redraws the layout
 * and follow count. Both paths reach the dialog through bottomView.callback, which is cast to
 * AnchorDialogBottomCallback.
 */
package com.app.user.anchorcard.view;

import com.app.user.dialog.AnchorBaseDialog;
import com.torrovex.video.chat.activity.IMStateMachine;
import com.torrovex.video.chat.dailytask.DailyTaskEvent;

import app.events.EventDispatcher;
import app.dialog.bind.ResultCallback;

public class FollowResultCallback implements ResultCallback {
    public final AnchorDialogBottomView bottomView;

    public FollowResultCallback(AnchorDialogBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public void onLoaded(Object object, boolean result) {
        // The flag is written on the calling thread before the post, so it is set even when
        // callback turns out null and the rest is skipped.
        bottomView.follow = result;
        bottomView.handler.post(new Runnable() {
            public void run() {
                AnchorDialogBottomView anchorDialogBottomView = bottomView;
                if (anchorDialogBottomView.callback != null) {
                    anchorDialogBottomView.followBusy = false;
                    ((AnchorDialogBottomCallback) anchorDialogBottomView.callback).setFollowButtonVisible(false);
                    AnchorDialogBottomView anchorDialogBottomView2 = bottomView;
                    boolean follow = anchorDialogBottomView2.follow;
                    AnchorDialogBottomCallback callbackImpl = (AnchorDialogBottomCallback) anchorDialogBottomView2.callback;
                    AnchorDialog dialog = callbackImpl.dialog;
                    if (!dialog.followEventsDisabled) {
                        boolean imStateEnabled = dialog.imStateEnabled;
                        // A FollowStateEvent goes out only for a follow when IM state is enabled,
                        // ready and not yet posted; otherwise an enabled follow gets a plain
                        // FollowEvent, and an unfollow posts no IM event at all.
                        if (imStateEnabled && !dialog.imStatePosted && follow && dialog.imStateReady) {
                            EventDispatcher.getDefault().post(new IMStateMachine.FollowStateEvent(follow, callbackImpl.dialog.userId, callbackImpl.dialog.userName));
                        } else if (imStateEnabled && follow) {
                            EventDispatcher.getDefault().post(new IMStateMachine.FollowEvent(follow, callbackImpl.dialog.userId, callbackImpl.dialog.userName));
                        }
                    }
                    AnchorDialog anchorDialog = callbackImpl.dialog;
                    AnchorBaseDialog.AnchorDialogListener listener = anchorDialog.listener;
                    // The listener hears both follow and unfollow results, unlike the IM events
                    // above.
                    if (listener != null) {
                        listener.onFollowChanged(anchorDialog.userId, follow);
                    }
                    if (callbackImpl.dialog.dailyTaskEnabled) {
                        EventDispatcher.getDefault().post(new DailyTaskEvent("follow", "1"));
                    }
                }
            }
        });
    }

    @Override
    public void onFallback(Object object, boolean isLoading) {
        bottomView.handler.postDelayed(new Runnable() {
            public void run() {
                // XOR with true inverts the flag, e.g. true becomes false, before the layout and
                // the follow count are redrawn from it.
                bottomView.follow ^= true;
                AnchorDialogBottomView anchorDialogBottomView = bottomView;
                anchorDialogBottomView.updateLayout();
                AnchorDialogBottomView anchorDialogBottomView2 = bottomView;
                if (anchorDialogBottomView2.callback != null) {
                    anchorDialogBottomView2.followBusy = false;
                    ((AnchorDialogBottomCallback) anchorDialogBottomView2.callback).setFollowButtonVisible(false);
                    AnchorDialogBottomView anchorDialogBottomView3 = bottomView;
                    ((AnchorDialogBottomCallback) anchorDialogBottomView3.callback).updateFollowCount(anchorDialogBottomView3.follow);
                }
            }
        }, 200);
    }
}
