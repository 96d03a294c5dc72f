/*
 * Receives the answer to a comment-like request and moves the handling onto the fragment's handler
 * as a CommentLikeResultRunnable. It holds the fragment, the comment and the liked flag from
 * before the request, so the runnable can restore that flag on failure.
 */
package com.app.dynamic.view.fragment;

import app.callback.HttpCallback;

import com.app.dynamic.presenter.bo.CommentBO;

public class ShortVideoCommentFragment$CommentLikeCallback implements HttpCallback {
    public final boolean wasLiked;
    public final CommentBO comment;
    public final ShortVideoCommentFragment fragment;

    public ShortVideoCommentFragment$CommentLikeCallback(ShortVideoCommentFragment fragment, CommentBO comment, boolean wasLiked) {
        this.fragment = fragment;
        this.comment = comment;
        this.wasLiked = wasLiked;
    }

    @Override
    public void onResult(int result, Object objParam) {
        // Only the result code is passed on; objParam is dropped for comment likes.
        ShortVideoCommentFragment.getCommentLikeHandler(this.fragment).post(new ShortVideoCommentFragment$CommentLikeCallback$CommentLikeResultRunnable(this, result));
    }
}
