/*
 * Receives one reply-page result for a foot row, sets the foot's status to 1 at once, then runs
 * ReplyLoadRunnable on the UI thread with the same code and data.
 */
package com.app.follow.fragment;

import app.api.ResultCallback;

import com.app.follow.bean.ReplyFootBean;

 class ReplyLoadCallback implements ResultCallback {
    final ReplyFootBean bean;
    final CommentFragment fragment;
    final int position;

    ReplyLoadCallback(CommentFragment fragment, ReplyFootBean bean, int position) {
        this.fragment = fragment;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onResult(int code, Object o) {
        bean.setImgStatus(1);
        fragment.runOnUiThread(new ReplyLoadRunnable(this, code, o));
    }
}
