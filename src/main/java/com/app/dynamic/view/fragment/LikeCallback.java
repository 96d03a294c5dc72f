package com.app.dynamic.view.fragment;

import app.callback.HttpCallback;

public class LikeCallback implements HttpCallback {
    public final CommentLikeFragment fragment;
    public final boolean isLike;

    public LikeCallback(CommentLikeFragment fragment, boolean isLike) {
        this.fragment = fragment;
        this.isLike = isLike;
    }

    @Override
    public void onResult(int result, Object objParam) {
        // The result is handed to the fragment's handler, so the UI is updated there rather than
        // on the calling thread.
        CommentLikeFragment.getHandler(this.fragment).post(new LikeResultTask(this, result, objParam));
    }
}
