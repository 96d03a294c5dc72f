package com.app.dynamic.view.fragment;

import app.callback.HttpCallback;
import app.feed.FeedLikeListRequest;
import app.logging.MainHandler;
import base.core.dynamic.data.LikeData;

import com.app.dynamic.presenter.bo.LikeBO;
import com.app.dynamic.presenter.bo.LikeConfig;
import com.app.follow.bean.DynamicLikesBean;

import java.util.ArrayList;
import java.util.List;

public class LikeCallback implements HttpCallback {
    public final CommentLikeFragment fragment;
    public final boolean isLike;
    /** The like list a like page is loaded into (the replay like tab's load), and its caller. */
    public final LikeData likeData;
    public final HttpCallback pageCallback;

    public LikeCallback(CommentLikeFragment fragment, boolean isLike) {
        this.fragment = fragment;
        this.isLike = isLike;
        this.likeData = null;
        this.pageCallback = null;
    }

    public LikeCallback(LikeData likeData, HttpCallback pageCallback) {
        this.fragment = null;
        this.isLike = false;
        this.likeData = likeData;
        this.pageCallback = pageCallback;
    }

    @Override
    public void onResult(final int result, final Object objParam) {
        if (likeData != null) {
            // On the main thread, like the fragment's results below: the page's caller sets views.
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onLikePage(result, objParam);
                }
            });
            return;
        }
        // The result is handed to the fragment's handler, so the UI is updated there rather than
        // on the calling thread.
        CommentLikeFragment.getHandler(this.fragment).post(new LikeResultTask(this, result, objParam));
    }

    /**
     * A like page: its users go in at the front of the list (the page's cursor as their sequence
     *), the load ends, and the caller gets 1 with the like total (the post's like count, or the
     * loaded count when larger), 4 when the post has no likes at all, else the failure code.
     */
    private void onLikePage(int result, Object objParam) {
        likeData.loading = false;
        if (result == 1 && objParam instanceof FeedLikeListRequest.LikeListResult) {
            FeedLikeListRequest.LikeListResult page = (FeedLikeListRequest.LikeListResult) objParam;
            int cursor = 0;
            try {
                cursor = Integer.parseInt(page.lastId);
            } catch (NumberFormatException e) {
                cursor = 0;
            }
            List<LikeBO> loaded = new ArrayList<>();
            if (page.likes != null) {
                for (DynamicLikesBean bean : page.likes) {
                    LikeBO like = new LikeBO();
                    like.setUserId(bean.getUid());
                    like.setNickname(bean.getNickname());
                    like.setAvatar(bean.getFace());
                    like.sequence = cursor;
                    loaded.add(like);
                }
            }
            List<LikeBO> likes = likeData.getLikes();
            likes.addAll(0, loaded);
            if (likes.isEmpty()) {
                pageCallback.onResult(4, null);
                return;
            }
            LikeConfig config = new LikeConfig();
            config.targetId = Math.max(likeData.feed.getLikeCount(), likes.size());
            pageCallback.onResult(1, config);
        } else {
            pageCallback.onResult(result, objParam);
        }
    }
}
