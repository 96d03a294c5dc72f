/*
 * Handles the second close button exactly as the first: finish with animation, then report event
 * action 4.
 */
package com.app.user.anchor.level;

import android.view.View;

class BroadcastRewardListAct$2 implements View.OnClickListener {
    public final BroadcastRewardListAct activity;

    public BroadcastRewardListAct$2(BroadcastRewardListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishWithAnimation();
        BroadcastRewardListAct.reportRewardEvent(4, this.activity.videoId, "0", 0, 0);
    }
}
