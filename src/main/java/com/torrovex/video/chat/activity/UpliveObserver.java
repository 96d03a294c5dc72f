/*
 * Observes responses for the broadcaster's rank list. On a successful result it marks the rank as
 * loaded, notifies entry 14 and reports a click statistic for the anchor.
 */
package com.torrovex.video.chat.activity;

import androidx.lifecycle.Observer;

import app.chat.media.ChatReportStats;
import app.network.ResponseContext;
import rank.RankListData;

public class UpliveObserver implements Observer {

    public final ChatFraUplive uplive;

    public UpliveObserver(ChatFraUplive uplive) {
        this.uplive = uplive;
    }

    @Override
    public void onChanged(Object event) {
        ResponseContext ev = (ResponseContext) event;

        ev.toString();

        // Any other result code or result type is ignored. The cast above throws
        // ClassCastException if the event is not a ResponseContext.
        if (ev.resultCode == 1 && ev.resultObj instanceof RankListData.RankListResult) {
            RankListData.RankListResult result = (RankListData.RankListResult) ev.resultObj;
            if (result.code == 0) {
                // compareAndSet only changes false to true, so repeat results leave the flag set,
                // while notifyEntry and the report still run each time.
                uplive.rankLoaded.compareAndSet(false, true);
                uplive.entryManager.notifyEntry(14);
                ChatReportStats.reportSingleClick(18, 0, uplive.anchorId, 0);
                return;
            }
            return;
        }
    }
}
