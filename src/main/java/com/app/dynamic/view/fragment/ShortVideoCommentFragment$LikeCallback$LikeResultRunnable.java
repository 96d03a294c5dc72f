/*
 * Applies the server's answer to a feed like or unlike on the fragment's handler. Code 1 confirms
 * the change that applyLikeState already made on screen, and syncs either the like list or the
 * parent short video view. Codes 2 and 4 undo that optimistic change and show a failure toast, and
 * other codes do nothing. Both paths read and write the fragment's public fields and its parent
 * fragment directly.
 */
package com.app.dynamic.view.fragment;

import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.dynamic.presenter.bo.LikeBO;
import com.app.dynamic.view.activity.DynamicDetailActivity;
import com.app.live.uicommon.R;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.ChatFraShortVideo;

import helper.common.text.StringUtil;

import java.util.ArrayList;

public class ShortVideoCommentFragment$LikeCallback$LikeResultRunnable implements Runnable {
    public final int resultCode;
    public final ShortVideoCommentFragment$LikeCallback callback;
    public final Object resultObject;

    public ShortVideoCommentFragment$LikeCallback$LikeResultRunnable(ShortVideoCommentFragment$LikeCallback callback, int resultCode, Object resultObject) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.resultObject = resultObject;
    }

    /**
     * On success the count set by applyLikeState is kept. This only spreads it to the pinned view
     * and then to the parent or the like list, and finally posts the feed on EventBus.
     */
    private void onLikeSuccess() {
        // 更新喜欢
        StringUtil.track(this.callback.fragment.feed.getFeedId(), 4);

        if (this.callback.fragment.act instanceof DynamicDetailActivity) {
            ((DynamicDetailActivity) this.callback.fragment.act).getPinnedView().setLikeNum(this.callback.fragment.feed.getLikeCount());
        }

        // Inside a parent fragment, the parent takes the same FeedBO object and its like count,
        // and the like list is not touched in this branch.
        if (this.callback.fragment.parentFragment != null) {
            this.callback.fragment.feed = ((ChatFraShortVideo) this.callback.fragment.parentFragment).feed = this.callback.fragment.feed;
            ((ChatFraShortVideo) this.callback.fragment.parentFragment).setLikeCount((int) this.callback.fragment.feed.getLikeCount());

        } else {
            // With no parent, the current user's like-list entry is built from the account, so it
            // can be matched by user id.
            LikeBO likeBo = new LikeBO();
            likeBo.setUserId(this.callback.fragment.currentAccount.uid);
            likeBo.setNickname(this.callback.fragment.currentAccount.nickname);
            likeBo.setAvatar(this.callback.fragment.currentAccount.face);
            likeBo.setLevel((int) this.callback.fragment.currentAccount.level);
            likeBo.setUserId(this.callback.fragment.currentAccount.uid);
            likeBo.setBadge(this.callback.fragment.currentAccount.wornBadge);
            // A null like list is replaced first, so the remove and add calls below have a list to
            // work on.
            if (this.callback.fragment.feed.getLikeList() == null) {
                this.callback.fragment.feed.setLikeList(new ArrayList());
            }

            // isLike true means the request cancelled a like, so the user's entry is taken out.
            if (this.callback.isLike) {
                this.callback.fragment.feed.setLikeList(this.callback.fragment.removeLike(this.callback.fragment.feed.getLikeList(), likeBo));
            } else {
                // Any older entry for the same user is dropped before adding, so the user appears
                // once, at the end of the list.
                if (this.callback.fragment.containsLike(this.callback.fragment.feed.getLikeList(), likeBo)) {
                    this.callback.fragment.feed.setLikeList(this.callback.fragment.removeLike(this.callback.fragment.feed.getLikeList(), likeBo));
                }
                this.callback.fragment.feed.getLikeList().add(likeBo);
            }
        }

        this.callback.fragment.postFeedEvent();
    }

    /**
     * Reverses applyLikeState: the icons and the count go back to what they showed before the
     * click.
     */
    private void onLikeFailed() {
        if (this.callback.isLike) {
            this.callback.fragment.bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_liked_personal_icon);
            if (this.callback.fragment.parentFragment != null && this.callback.fragment.parentFragment instanceof ChatFraShortVideo) {
                ((ChatFraShortVideo) this.callback.fragment.parentFragment).likeButton.setBackgroundResource(R.drawable.feed_liked_personal_icon);
            }
            // Gives back the like that applyLikeState removed, e.g. 4 becomes 5 again.
            this.callback.fragment.feed.setLikeCount(this.callback.fragment.feed.getLikeCount() + 1);

        } else {
            // Takes back the optimistic +1 and clamps at zero: 3 becomes 2, and 0 stays 0.
            this.callback.fragment.feed.setLikeCount(this.callback.fragment.feed.getLikeCount() - 1 >= 0 ? this.callback.fragment.feed.getLikeCount() - 1 : 0);

            if (this.callback.fragment.act instanceof DynamicDetailActivity) {
                this.callback.fragment.bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_like_personal_icon);
            } else {
                this.callback.fragment.bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_like_follow_icon);
                if (this.callback.fragment.parentFragment != null && this.callback.fragment.parentFragment instanceof ChatFraShortVideo) {
                    ((ChatFraShortVideo) this.callback.fragment.parentFragment).likeButton.setBackgroundResource(R.drawable.feed_like_follow_icon);
                }
            }
        }

        // Restores the liked flag from before the click, which applyLikeState had flipped.
        this.callback.fragment.feed.setLiked(this.callback.isLike);

        ToastUtils.show(AppState.application, R.string.connect_failure, 1);
        LogHelper.d("ShortVideoCommentFra", "addOrCancelLike isLike = " + this.callback.isLike + ", result = " + this.resultCode + ", objParam = " + this.resultObject);
    }

    @Override
    public void run() {
        // Codes 2 and 4 fail alike; any code other than 1, 2 or 4 leaves the optimistic state as
        // it is.
        switch (this.resultCode) {
            case 1:
                this.onLikeSuccess();
                return;
            case 2:
            case 4:
                this.onLikeFailed();
                return;
            default:
                return;
        }
    }
}
