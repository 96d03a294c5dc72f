/*
 * Runs on the handler on the fallback path. It redraws the follow icon from the item's unchanged
 * relation, which undoes the icon flipped in onClick, then reports event 4 with the rank and
 * follow type.
 */
package com.app.user.anchor.level;

public class FollowViewRefresher implements Runnable {
    public final FollowCallback callback;

    public FollowViewRefresher(FollowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.adapter.bindFollowIcon(callback.view, callback.item.relation, callback.item.uid);
        BroadcastRewardListAct.reportRewardEvent(4, callback.adapter.anchorId, callback.item.uid, AnchorLevelPayListAdapter.positionOf(callback.adapter, callback.item), AnchorLevelPayListAdapter.followTypeOf(callback.adapter, callback.item));
    }
}
