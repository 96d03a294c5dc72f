/*
 * Runs on the handler after a follow request succeeds. It stores the reported state in
 * item.relation, "1" for following and "0" otherwise, redraws the icon, and reports event 4 with
 * the 1-based rank and the follow type from the updated relation.
 */
package com.app.user.anchor.level;

public class FollowStateUpdater implements Runnable {
    public final boolean isFollowing;
    public final FollowCallback callback;

    public FollowStateUpdater(FollowCallback callback, boolean isFollowing) {
        this.callback = callback;
        this.isFollowing = isFollowing;
    }

    @Override
    public void run() {
        if (isFollowing) {
            callback.item.relation = "1";
        } else {
            callback.item.relation = "0";
        }
        callback.adapter.bindFollowIcon(callback.view, callback.item.relation, callback.item.uid);
        BroadcastRewardListAct.reportRewardEvent(4, callback.adapter.anchorId, callback.item.uid, AnchorLevelPayListAdapter.positionOf(callback.adapter, callback.item), AnchorLevelPayListAdapter.followTypeOf(callback.adapter, callback.item));
    }
}
