/*
 * Applies a finished follow request on the adapter's handler: it closes the loading dialog, then
 * copies the returned item's state into the adapter's list.
 */
package com.app.search.adapter;

import com.app.live.activity.BaseActivity;

import adapter.SelectableItem;

public class FollowStateRunnable implements Runnable {
    public final FollowCallback callback;
    public final Object result;

    public FollowStateRunnable(FollowCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        SelectableItem finalItem = (SelectableItem)result;
        if (callback.searchAdapter.context != null && callback.searchAdapter.context instanceof BaseActivity) {
            ((BaseActivity) callback.searchAdapter.context).dismissLoadingDialog();
        }

        // A result that does not equal the clicked item leaves the list and the views unchanged.
        if (finalItem.equals(callback.item)) {
            callback.searchAdapter.updateFollowState(finalItem);
        }
    }
}
