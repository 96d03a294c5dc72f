/*
 * Handles a close click by finishing the reward list with animation and reporting event action 4
 * for its video id.
 */
package com.app.user.anchor.level;

import android.view.View;

class BroadcastRewardListAct$1 implements View.OnClickListener {
    public final BroadcastRewardListAct activity;

    public BroadcastRewardListAct$1(BroadcastRewardListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishWithAnimation();
        BroadcastRewardListAct.reportRewardEvent(4, activity.videoId, "0", 0, 0);
    }
}
