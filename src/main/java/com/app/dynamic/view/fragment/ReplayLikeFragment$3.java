/*
 * Click listener that forwards a tap on the like list's load-more header to
 * ReplayLikeFragment.onLoadMoreClick for another like request.
 */
package com.app.dynamic.view.fragment;

import android.view.View;

public class ReplayLikeFragment$3 implements View.OnClickListener {
    public final ReplayLikeFragment fragment;

    public ReplayLikeFragment$3(ReplayLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ReplayLikeFragment.onLoadMoreClick(this.fragment);
    }
}
