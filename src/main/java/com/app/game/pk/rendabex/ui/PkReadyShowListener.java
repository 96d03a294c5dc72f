/*
 * When the host ready dialog appears, refreshes its view and starts a match that was queued before
 * showing. When a rank source exists, it also sets tab visibility and resumes the countdown for
 * the current rank level.
 */
package com.app.game.pk.rendabex.ui;

import android.os.SystemClock;

import com.app.game.pk.rendabex.HostReadyDialogListener;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import live.pk.PkRankState;

public class PkReadyShowListener implements LMDialogItem.OnDialogShowListener {
    public final RendaBexHostReadyDialog dialog;

    public PkReadyShowListener(RendaBexHostReadyDialog readyDialog) {
        this.dialog = readyDialog;
    }

    @Override
    public void onShow(LMDialogItem item) {
        this.dialog.updateView(this.dialog.showType);
        // The flag is cleared after startMatch, so a queued match starts once.
        if (this.dialog.hasPendingMatch) {
            this.dialog.startMatch();
            this.dialog.hasPendingMatch = false;
        }

        if (this.dialog.hostListener != null) {
            PkRankState rankSource = (PkRankState) ((HostReadyDialogListener)this.dialog.hostListener).getRankSource();
            if (rankSource != null) {
                this.dialog.tabLayout.updateTabVisibility(rankSource.getRankLevel(), rankSource.listener);
                if (rankSource.getRankLevel() == 1) {
                    // startTime must be an elapsedRealtime value for this subtraction to hold. The
                    // countdown gets what is left: pkStartId 30 with 5000 ms elapsed gives 30000 -
                    // 5000 = 25000 ms, passed as is even when negative.
                    long now = SystemClock.elapsedRealtime();
                    long timeDiff = now - rankSource.startTime;
                    long countdown = rankSource.pkStartId * 1000L;
                    this.dialog.startCountdown(rankSource.getRankLevel(), countdown - timeDiff);
                } else if (rankSource.getRankLevel() == 2) {
                    long now = SystemClock.elapsedRealtime();
                    long timeDiff = now - rankSource.startTime;
                    // Level 2 uses pkEndId the same way and then calls submitReady(false).
                    long countdown = rankSource.pkEndId * 1000L;
                    this.dialog.startCountdown(rankSource.getRankLevel(), countdown - timeDiff);
                    rankSource.submitReady(false);
                }

            }
        }
    }
}
