/*
 * Runs on the ready data's main-thread handler after an add-to-pool request. A result code of 1
 * moves the ready data to state 1, which starts its 60-second match countdown, and reports match
 * event 1 for the target uid; other codes change nothing.
 */
package com.app.game.pk.rendabex_team.match;

import app.common.helper.AppHelper;

public class BrabeZaMatchJoinRunnable implements Runnable {

    public final BrabeZaMatchResultCallback callback;
    public final int resultCode;

    public BrabeZaMatchJoinRunnable(BrabeZaMatchResultCallback callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }
    @Override
    public void run() {
        
        if (resultCode == 1) {
            callback.readyData.setState(1);
            AppHelper.reportPkMatch(1, callback.targetUid, "", 0, 0, 0, "", "", "", "", "", "", callback.readyData.matchedUser != null);

        }
    }
}
