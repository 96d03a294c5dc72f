/*
 * Undoes the toggle that SearchAdapter.onClick makes before sending the request: it flips the
 * clicked item's checked flag back, then closes the loading dialog.
 */
package com.app.search.adapter;

import com.app.live.activity.BaseActivity;

public class FollowRevertRunnable implements Runnable {
    public final FollowCallback callback;
    public FollowRevertRunnable(FollowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.item.checked = !callback.item.checked;
        ((BaseActivity)callback.searchAdapter.context).dismissLoadingDialog();
    }
}
