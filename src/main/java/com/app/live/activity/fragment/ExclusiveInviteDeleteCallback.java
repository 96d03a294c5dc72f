/*
 * Removes one exclusive-list entry after the server answers a delete request. The callback may
 * arrive on any thread, so all work is posted to the main thread. On success (code 1) the entry is
 * dropped from the adapter and from the fragment's shared static user-id sets and selection, then
 * the empty view and a toast are updated. Any other code shows a network-error toast.
 */
package com.app.live.activity.fragment;

import android.view.View;

import com.app.live.activity.model.ExclusiveListMessageResult;
import com.app.livesdk.R;

import java.util.HashSet;

import app.api.ResultCallback;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;

/**
 * Holds the fragment and the exact list item it will remove, so the same result object must still
 * be in the adapter's items for the removal to take effect.
 */
public class ExclusiveInviteDeleteCallback implements ResultCallback {
    public final ExclusiveListFragment fragment;
    public final ExclusiveListMessageResult result;

    public ExclusiveInviteDeleteCallback(ExclusiveListFragment fragment, ExclusiveListMessageResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    public void onResult(final int resultCode, Object obj) {
        // Posting is needed because the adapter and views may only be touched on the main thread,
        // while onResult can be called from the network layer.
        MainHandler.post2(new Runnable() {
            public void run() {
                // Only code 1 counts as success; 0, negative or any other value falls through to
                // the network-error toast.
                if (resultCode == 1) {
                    // Removal is by object equality with the item captured at construction, so one
                    // matching entry is removed.
                    fragment.adapter.items.remove(result);
                    ((HashSet) ExclusiveListFragment.shownUserIds).remove(result.uid);
                    ((HashSet) ExclusiveListFragment.invitedUserIds).remove(result.uid);
                    // Clears the uid from the static selection as well, so a later selection count
                    // does not include a user who is no longer listed.
                    ExclusiveListFragment.unselect(result.uid);
                    fragment.adapter.notifyDataSetChanged();
                    // When the last item is gone, page is reset to 1, so the next load starts from
                    // the first page again, and the empty layout is shown.
                    if (fragment.adapter.getItemCount() == 0) {
                        fragment.page = 1;
                        fragment.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.emptyLayout.setVisibility(View.GONE);
                    }
                    ToastUtils.showResource(fragment.getContext(), R.string.exclusive_list_invite_deleted, 0);
                    return;
                }
                ToastUtils.showResource(fragment.getContext(), R.string.net_err, 0);
            }
        });
    }
}
