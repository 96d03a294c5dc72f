/*
 * Receives the outcome of a follow request sent from the adapter's onClick and moves the UI work
 * onto the adapter context's handler. onLoaded posts FollowStateUpdater with the reported state,
 * and onFallback posts FollowViewRefresher. It holds the adapter, the tapped item and that row's
 * follow icon.
 */
package com.app.user.anchor.level;

import com.app.view.BaseImageView;

import app.dialog.bind.ResultCallback;
import app.common.helper.AppHelper;

public class FollowCallback implements ResultCallback {
    public final BaseImageView view;
    public final AnchorGrowthDataRequest.GrowthUserInfo item;
    public final AnchorLevelPayListAdapter adapter;

    public FollowCallback(AnchorLevelPayListAdapter adapter, AnchorGrowthDataRequest.GrowthUserInfo item, BaseImageView view) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onFallback(Object source, boolean isFollow) {
        AppHelper.getHandler(adapter.context).post(new FollowViewRefresher(this));
    }

    @Override
    public void onLoaded(Object source, boolean isFollow) {
        AppHelper.getHandler(adapter.context).post(new FollowStateUpdater(this, isFollow));
    }
}
