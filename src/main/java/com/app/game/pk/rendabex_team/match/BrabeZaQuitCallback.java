/*
 * Handles the result of leaving matching by posting the work to the ready data's main-looper
 * handler. Only result code 1 acts: it reports match event 3, returns the ready data to state 0,
 * clears its pending handler work and tells the host that matching stopped. Any other code leaves
 * the state untouched.
 */
package com.app.game.pk.rendabex_team.match;

import app.api.ResultCallback;
import app.common.helper.AppHelper;
import com.torrovex.video.chat.activity.ChatFraBase;

public class BrabeZaQuitCallback implements ResultCallback {
    public final BrabeZaReadyData readyData;
    public final String targetUid;

    public BrabeZaQuitCallback(BrabeZaReadyData readyData, String uid) {
        this.readyData = readyData;
        targetUid = uid;
    }

    @Override
    public void onResult(final int resultCode, Object result) {
        readyData.handler.post(new Runnable() {
            @Override
            public void run() {
                if (resultCode == 1) {
                    AppHelper.reportPkMatch(3, targetUid, "", 0, 0, 0, "", "", "", "", "", "", readyData.matchedUser == null ? false : true);
                    readyData.setState(0);
                    readyData.cancelCountdown();
                    if (readyData.hostListener != null) {
                        ((ChatFraBase.BrabeZaHostCallback) readyData.hostListener).this$0.onBrabeZaMatchStopped();
                    }
                }
            }
        });
    }
}
