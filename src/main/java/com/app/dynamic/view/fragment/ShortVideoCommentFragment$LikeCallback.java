/*
 * Carries the answer to a feed like or unlike request onto the fragment's handler as a
 * LikeResultRunnable. isLike is the feed's liked flag from before the click, so true means the
 * request cancelled a like.
 */
package com.app.dynamic.view.fragment;

import app.callback.HttpCallback;

public class ShortVideoCommentFragment$LikeCallback implements HttpCallback {
    public final ShortVideoCommentFragment fragment;
    public final boolean isLike;

    public ShortVideoCommentFragment$LikeCallback(ShortVideoCommentFragment fragment, boolean isLike) {
        this.fragment = fragment;
        this.isLike = isLike;
    }

    @Override
    public void onResult(int result, Object objParam) {
        ShortVideoCommentFragment.getLikeHandler(this.fragment).post(new ShortVideoCommentFragment$LikeCallback$LikeResultRunnable(this, result, objParam));
    }
}
