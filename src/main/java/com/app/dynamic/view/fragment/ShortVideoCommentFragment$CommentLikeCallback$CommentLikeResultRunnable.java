/*
 * Runs on the fragment's handler once a comment-like request has answered. Any result code other
 * than 1 restores the comment's liked flag to the value captured before the request, then redraws
 * the list through the adapter.
 */
package com.app.dynamic.view.fragment;

public class ShortVideoCommentFragment$CommentLikeCallback$CommentLikeResultRunnable implements Runnable {
    public final ShortVideoCommentFragment$CommentLikeCallback callback;
    public final int resultCode;

    public ShortVideoCommentFragment$CommentLikeCallback$CommentLikeResultRunnable(ShortVideoCommentFragment$CommentLikeCallback callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // Only code 1 keeps the current state. Every other code, unknown ones included, rolls
        // back.
        if (this.resultCode != 1) {
            this.callback.comment.liked = this.callback.wasLiked;
            this.callback.fragment.commentAdapter.updateLike(this.callback.comment);
            this.callback.fragment.commentAdapter.notifyDataSetChanged();
        }
    }
}
