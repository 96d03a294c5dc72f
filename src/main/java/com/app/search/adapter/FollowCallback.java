/*
 * Receives the result of a follow request sent by SearchAdapter.onClick and moves the UI work onto
 * the adapter's handler: a fallback posts FollowRevertRunnable, and a loaded result posts
 * FollowStateRunnable.
 */
package com.app.search.adapter;

import com.app.live.activity.BaseActivity;

import adapter.SelectableItem;

import app.dialog.bind.ResultCallback;

public class FollowCallback implements ResultCallback {
    public final SelectableItem item;
    public final SearchAdapter searchAdapter;
    public FollowCallback(SearchAdapter searchAdapter, SelectableItem item) {
        this.searchAdapter = searchAdapter;
        this.item = item;
    }

    @Override
    public void onFallback(Object target, boolean flag) {
        // The revert is posted only for a BaseActivity context, because the runnable casts the
        // context to dismiss the loading dialog.
        if (searchAdapter.context != null && searchAdapter.context instanceof BaseActivity) {
            searchAdapter.handler.post(new FollowRevertRunnable(this));
        }
    }

    @Override
    public void onLoaded(Object target, boolean flag) {
        if (target != null && target instanceof SelectableItem) {
            searchAdapter.handler.post(new FollowStateRunnable(this, target));
        }
    }
}
