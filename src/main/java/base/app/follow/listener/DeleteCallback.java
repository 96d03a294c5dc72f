package base.app.follow.listener;

import android.view.View;

import app.api.ResultCallback;

import com.app.follow.fragment.DynamicChildFragment;

/**
 * The answer to a feed list's delete request (DynamicChildFragment.deleteDynamic): clears the
 * busy flag and, on success, takes the moment out of the list (the empty view shows when only the
 * footer is left).
 */
public class DeleteCallback implements ResultCallback {
    public final DynamicChildFragment fragment;
    public final Object item;
    public final int position;

    public DeleteCallback(DynamicChildFragment fragment, Object item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onResult(final int resultCode, Object data) {
        DynamicChildFragment.handlerOf(fragment).post(new Runnable() {
            @Override
            public void run() {
                fragment.loading = false;
                if (resultCode != 1 || !fragment.isActivityAlive()) {
                    return;
                }
                fragment.beans.remove(item);
                if (fragment.beans.size() == 1) {
                    fragment.beans.clear();
                    DynamicChildFragment.setEmptyState(fragment, View.VISIBLE);
                }
                fragment.adapter.setItems(fragment.beans);
            }
        });
    }
}
