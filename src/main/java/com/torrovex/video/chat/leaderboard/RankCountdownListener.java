/*
 * Drives a countdown row in a LearerBoardRankView. Each tick stores the whole seconds left on
 * countdownItem and refreshes the whole adapter. On finish it removes that item.
 */
package com.torrovex.video.chat.leaderboard;

import app.jsbridge.CountDownTimer2;

public class RankCountdownListener implements CountDownTimer2.CountDownListener{
    public final LearerBoardRankView rankView;

    public RankCountdownListener(LearerBoardRankView rankView) {
        this.rankView = rankView;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        rankView.countdownItem.countdownMillis = millisUntilFinished / 1000;
        rankView.rankAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        rankView.removeItem(rankView.countdownItem);
    }
}
