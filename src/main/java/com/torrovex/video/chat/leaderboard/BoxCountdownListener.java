/*
 * Receives ticks from a CountDownTimer2 for one box shown in a LeaderBoardBoxView. Each tick
 * pushes the whole seconds left into the view's countdown text. On finish it reports the box to
 * the view's countDownListener with a code chosen from the leaderboard's rankType, then asks the
 * view to show the next box. The listener and leaderboard info are read from the view when the
 * timer finishes, not when this object is built.
 */
package com.torrovex.video.chat.leaderboard;

import app.jsbridge.CountDownTimer2;

import app.pay.CommonUtils2;

import com.ralviria.recordlib.service.util.LogHelper;

public class BoxCountdownListener implements CountDownTimer2.CountDownListener{

    public final BoxInfo boxInfo;
    public final LeaderBoardBoxView boxView;

    public BoxCountdownListener(LeaderBoardBoxView boxView, BoxInfo boxInfo) {
        this.boxView = boxView;
        this.boxInfo = boxInfo;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 1999 ms shows as 1 second.
        LeaderBoardBoxView.updateCountDownText(boxView, millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        LogHelper.d("LeaderBoardBoxView", CommonUtils2.newBuilderWith("treasureBox mLeaderBoardInfo = ")
                .append(boxView.leaderBoardInfo).append(" mListener = ").append(boxView.countDownListener).toString());
        // Both must be set for the report; without them the view still moves on to the next box.
        if (boxView.countDownListener != null && boxView.leaderBoardInfo != null) {
            int rankType = boxView.leaderBoardInfo.rankType;
            // rankType 1 maps to code 4, 2 to 5 and 3 to 2; any other value, including 0, maps to
            // 1.
            if (rankType == 1) {
                boxView.countDownListener.onBoxShown(boxInfo, 4);
            } else if (rankType == 2) {
                boxView.countDownListener.onBoxShown(boxInfo, 5);
            } else if (rankType == 3) {
                boxView.countDownListener.onBoxShown(boxInfo, 2);
            } else {
                boxView.countDownListener.onBoxShown(boxInfo, 1);
            }

        }
        boxView.showNextBox();
    }
}
