/*
 * Applies the result of a like or unlike request that CommentLikeFragment.updateLikeState has
 * already shown: codes 2 and 4 undo the shown change, code 1 spreads it to the tabs, pages and
 * feed data, and any other code does nothing. The callback's isLike is the state before the click,
 * so true means an unlike was sent.
 */
package com.app.dynamic.view.fragment;

import androidx.fragment.app.Fragment;


import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.dynamic.presenter.bo.LikeBO;
import com.app.dynamic.view.activity.CommentCountListener;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.ChatFraReplay;

import helper.common.text.StringUtil;

import java.util.ArrayList;

public class LikeResultTask implements Runnable {
    public final LikeCallback callback;
    public final int result;
    public final Object payload;

    public LikeResultTask(LikeCallback callback, int result, Object payload) {
        this.callback = callback;
        this.result = result;
        this.payload = payload;
    }

    @Override
    public void run() {
        int resultCode = this.result;
        // Other result codes leave the shown state and counts as they are.
        if (resultCode == 2 || resultCode == 4) {
            // The request failed: restore the previous like state
            if (this.callback.isLike) {
                this.callback.fragment.bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_liked_personal_icon);
                if (this.callback.fragment.hostFragment != null && (this.callback.fragment.hostFragment instanceof ChatFraReplay)) {
                    ((ChatFraReplay) this.callback.fragment.hostFragment).likeIcon.setBackgroundResource(R.drawable.feed_liked_personal_icon);
                }
                // The unlike failed: this gives back the like that the click took away.
                this.callback.fragment.feed.setLikeCount(this.callback.fragment.feed.getLikeCount() + 1L);
            } else {
                // The like failed: this takes back the added like, never going below zero.
                this.callback.fragment.feed.setLikeCount(this.callback.fragment.feed.getLikeCount() - 1L >= 0L ? this.callback.fragment.feed.getLikeCount() - 1L : 0L);
                if (this.callback.fragment.source == 1) {
                    this.callback.fragment.bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_like_personal_icon);
                } else {
                    this.callback.fragment.bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_like_follow_icon);
                    if (this.callback.fragment.hostFragment != null && (this.callback.fragment.hostFragment instanceof ChatFraReplay)) {
                        ((ChatFraReplay) this.callback.fragment.hostFragment).likeIcon.setBackgroundResource(R.drawable.feed_like_follow_icon);
                    }
                }
            }
            // Restores the state from before the click; for example, liked true, flipped to false
            // by the click, is set back to true.
            this.callback.fragment.feed.setLiked(this.callback.isLike);
            ToastUtils.show(AppState.application, R.string.connect_failure, 1);
            LogHelper.d("CommentLikeFragment", "addOrCancelLike isLike = " + this.callback.isLike + ", result = " + this.result + ", objParam = " + this.payload);
        } else if (resultCode == 1) {
            StringUtil.track(this.callback.fragment.feed.getFeedId(), 4);
            // The tab count shows the value that updateLikeState already set.
            if (this.callback.fragment.tabsView != null) {
                this.callback.fragment.tabsView.setLikeNum(this.callback.fragment.feed.getLikeCount());
            }
            DetailListener listener = this.callback.fragment.listener;
            if (listener != null) {
                this.callback.fragment.feed.getLikeCount();
                CommentCountListener countListener = (CommentCountListener) listener;
            }
            this.callback.fragment.likeFragment.updateSelfLike(this.callback.fragment.feed.isLiked());
            Fragment parent = this.callback.fragment.hostFragment;
            // With a parent fragment, the parent gets the feed and its like count text, and the
            // feed's own like list is left as it is.
            if (parent != null) {
                ChatFraReplay chatFraReplay = (ChatFraReplay) parent;
                chatFraReplay.feed = this.callback.fragment.feed;
                chatFraReplay.likeCountText.setText("Likes " + this.callback.fragment.feed.getLikeCount());
            } else {
                // Without a parent, an entry for the current account is built so the feed's like
                // list can show the user.
                LikeBO likeBO = new LikeBO();
                likeBO.setUserId(this.callback.fragment.accountInfo.uid);
                likeBO.setNickname(this.callback.fragment.accountInfo.nickname);
                likeBO.setAvatar(this.callback.fragment.accountInfo.face);
                likeBO.setLevel((int) this.callback.fragment.accountInfo.level);
                likeBO.setUserId(this.callback.fragment.accountInfo.uid);
                likeBO.setBadge(this.callback.fragment.accountInfo.wornBadge);
                if (this.callback.fragment.feed.getLikeList() == null) {
                    this.callback.fragment.feed.setLikeList(new ArrayList());
                }
                // An unlike removes the user's entry. A like first removes any existing entry and
                // then appends it, so the user appears only once, at the end.
                if (this.callback.isLike) {
                    this.callback.fragment.feed.setLikeList(this.callback.fragment.removeExistingLike(this.callback.fragment.feed.getLikeList(), likeBO));
                } else {
                    if (this.callback.fragment.containsLike(this.callback.fragment.feed.getLikeList(), likeBO)) {
                        this.callback.fragment.feed.setLikeList(this.callback.fragment.removeExistingLike(this.callback.fragment.feed.getLikeList(), likeBO));
                    }
                    this.callback.fragment.feed.getLikeList().add(likeBO);
                }
            }
            // Posts the updated feed object itself on the default EventBus.
            this.callback.fragment.postFeedEvent();
        }
    }
}
