/*
 * Handles the outcome of a follow request from a row of the new-friends list. onLoaded posts one
 * task to MainHandler that picks a key set from the friend's ship value and swaps the follow icon
 * and tag. On success it also marks the activity's result as OK, updates the matching item, calls
 * logErrors and refreshes the follow button. onFallback only re-enables the button, and only while
 * the adapter's activity is alive. Every onLoaded path ends with the button enabled, and the row's
 * AnchorFriend is shared with the adapter, so its ship change is seen there too.
 */
package com.app.user.recommend.view.adapter;

import android.app.Activity;
import android.content.Intent;

import com.app.live.uicommon.R;
import com.app.user.account.AnchorFriend;
import com.app.user.recommend.view.activity.FindNewFriendsActivity;
import com.app.view.BaseImageView;

import java.util.List;

import app.common.helper.AppHelper;

import app.logging.MainHandler;

import app.dialog.bind.ResultCallback;

import ze.NewFriendsAdapterListener;

public class NewFriendsFollowCallback implements ResultCallback {
    public final NewFriendsAdapter adapter;
    public final AnchorFriend anchorFriend;
    public final BaseImageView followView;
    /**
     * Row index into the activity's items list, captured when the request was made.
     */
    public final int position;

    public NewFriendsFollowCallback(NewFriendsAdapter adapter, AnchorFriend anchorFriend, BaseImageView followView, int position) {
        this.adapter = adapter;
        this.anchorFriend = anchorFriend;
        this.followView = followView;
        this.position = position;
    }

    @Override
    public void onFallback(Object error, boolean isCache) {
        Activity activity = this.adapter.activity;
        // Nothing is posted once the activity is null, destroyed or finishing.
        if (activity != null && !activity.isDestroyed() && !this.adapter.activity.isFinishing()) {
            AppHelper.getHandler(this.adapter.activity).post(new Runnable() {
                @Override
                public void run() {
                    NewFriendsFollowCallback.this.followView.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onLoaded(Object parcel, final boolean success) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // ship is read before the branch's final assignment: -1 adds the uid to
                    // sentKeys, 0 to inviteKeys and any other value to followKeys.
                    if (NewFriendsFollowCallback.this.anchorFriend.ship == -1) {
                        NewFriendsFollowCallback.this.adapter.sentKeys.add(NewFriendsFollowCallback.this.anchorFriend.accountInfo.uid);
                    } else if (NewFriendsFollowCallback.this.anchorFriend.ship == 0) {
                        NewFriendsFollowCallback.this.adapter.inviteKeys.add(NewFriendsFollowCallback.this.anchorFriend.accountInfo.uid);
                    } else {
                        NewFriendsFollowCallback.this.adapter.followKeys.add(NewFriendsFollowCallback.this.anchorFriend.accountInfo.uid);
                    }
                    NewFriendsFollowCallback.this.followView.setImageResource(R.drawable.icon_list_following);
                    // The tag stores the drawable id just set, so tag and icon stay in step.
                    NewFriendsFollowCallback.this.followView.setTag(Integer.valueOf(R.drawable.icon_list_following));
                    if (NewFriendsFollowCallback.this.adapter.listener != null) {
                        int position = NewFriendsFollowCallback.this.position;
                        NewFriendsAdapterListener listener = (NewFriendsAdapterListener) NewFriendsFollowCallback.this.adapter.listener;
                        // -1 is Activity.RESULT_OK, so the caller of this activity gets a
                        // successful result with an empty Intent once any follow succeeds.
                        listener.activity.setResult(-1, new Intent());
                        // A failed get or cast, such as from a stale position, is swallowed and
                        // leaves the item unchanged.
                        try {
                            ((AnchorFriend) listener.activity.items.get(position)).ship = 1;
                        } catch (Exception e) {
                        }
                        List<Object> dataList = listener.activity.items;
                        // Unlike the write above, this guards for null, size and type before
                        // calling logErrors, so a stale position skips the call.
                        if (dataList != null && dataList.size() > position && listener.activity.items.get(position) instanceof AnchorFriend) {
                            AnchorFriend friend = (AnchorFriend) listener.activity.items.get(position);
                            FindNewFriendsActivity.logErrors(listener.activity, friend.accountInfo.uid, null);
                        }
                        FindNewFriendsActivity.updateFollowButton(listener.activity);
                    }
                    // Assigned after the other work so the key-set choice above used the old
                    // value.
                    NewFriendsFollowCallback.this.anchorFriend.ship = 1;
                } else {
                    // ship again picks the set, here sentKeys, inviteKeys or followKeys, from
                    // which the uid is removed.
                    if (NewFriendsFollowCallback.this.anchorFriend.ship == -1) {
                        NewFriendsFollowCallback.this.adapter.sentKeys.remove(NewFriendsFollowCallback.this.anchorFriend.accountInfo.uid);
                    } else if (NewFriendsFollowCallback.this.anchorFriend.ship == 0) {
                        NewFriendsFollowCallback.this.adapter.inviteKeys.remove(NewFriendsFollowCallback.this.anchorFriend.accountInfo.uid);
                    } else {
                        NewFriendsFollowCallback.this.adapter.followKeys.remove(NewFriendsFollowCallback.this.anchorFriend.accountInfo.uid);
                    }
                    NewFriendsFollowCallback.this.followView.setImageResource(R.drawable.follow);
                    NewFriendsFollowCallback.this.followView.setTag(Integer.valueOf(R.drawable.follow));
                    if (NewFriendsFollowCallback.this.adapter.listener != null) {
                        NewFriendsAdapterListener listener = (NewFriendsAdapterListener) NewFriendsFollowCallback.this.adapter.listener;
                        // Failure does not call setResult or logErrors; it only resets the
                        // list entry and refreshes the follow state.
                        try {
                            ((AnchorFriend) listener.activity.items.get(NewFriendsFollowCallback.this.position)).ship = 0;
                        } catch (Exception e) {
                        }
                        FindNewFriendsActivity.updateFollowButton(listener.activity);
                    }
                    NewFriendsFollowCallback.this.anchorFriend.ship = 0;
                }
                // Reached by both branches, so the button is re-enabled after every completed
                // response.
                NewFriendsFollowCallback.this.followView.setEnabled(true);
            }
        };
        MainHandler.post2(task);
    }
}
