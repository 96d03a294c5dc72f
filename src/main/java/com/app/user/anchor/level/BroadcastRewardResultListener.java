/*
 * Fills the broadcast reward screen with the growth-data result and runs every view change on the
 * activity's main handler. A code of 1 with a GrowthData payload fills the duration, watch count,
 * gifter and gold texts, then loads the payer list or shows the empty view; any other result shows
 * the empty view and clears those four texts.
 */
package com.app.user.anchor.level;

import android.view.View;

import com.app.util.UserUtils;

import app.api.ResultCallback;
import app.jsbridge.CountDownTimer2;
import app.letter.listener2.LetterViewUtils;

public class BroadcastRewardResultListener implements ResultCallback {
    public final BroadcastRewardListAct activity;

    public BroadcastRewardResultListener(BroadcastRewardListAct activity) {
        this.activity=activity;
    }

    @Override
    public void onResult(final int code, final Object data) {
        // The view work is posted to mainHandler, so it runs on that handler's thread and not on
        // the thread that delivered the result.
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                activity.dismissLoadingDialog();

                // Success needs both code 1 and a GrowthData payload; any other code or payload
                // type falls through to the cleared state below.
                if (code == 1 && data != null && data instanceof AnchorGrowthDataRequest.GrowthData) {
                    AnchorGrowthDataRequest.GrowthData temp = (AnchorGrowthDataRequest.GrowthData) data;
                    activity.timeText.setText(CountDownTimer2.formatDuration((int) temp.videoLength));
                    activity.watchNumText.setText(UserUtils.formatBigNumber(temp.watchNumPv + ""));
                    LetterViewUtils.appendAndSetText(new StringBuilder(), temp.gifter, "", activity.payNumText);
                    LetterViewUtils.appendAndSetText(new StringBuilder(), temp.gold, "", activity.kcoinNumText);
                    if (temp.userInfoList == null || temp.userInfoList.size() == 0) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        // Rows are appended, not replaced, so a second successful result adds to
                        // the rows already in the adapter.
                        activity.payAdapter.addAll(temp.userInfoList);
                        activity.payAdapter.notifyDataSetChanged();
                    }

                    return;
                }

                activity.emptyView.setVisibility(View.VISIBLE);
                activity.timeText.setText("");
                activity.watchNumText.setText("");
                activity.payNumText.setText("");
                activity.kcoinNumText.setText("");
            }
        });
    }
}
