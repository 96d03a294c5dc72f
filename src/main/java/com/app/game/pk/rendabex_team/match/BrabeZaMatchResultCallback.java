/*
 * Takes the add-to-pool result on whatever thread delivers it and posts a BrabeZaMatchJoinRunnable
 * to the ready data's main-looper handler, so the state change happens on the main thread.
 */
package com.app.game.pk.rendabex_team.match;

import app.api.ResultCallback;

public class BrabeZaMatchResultCallback implements ResultCallback {
    public final BrabeZaReadyData readyData;
    public final String targetUid;
    public BrabeZaMatchResultCallback(BrabeZaReadyData brabeZaReadyData, String uid) {
        this.readyData = brabeZaReadyData;
        targetUid = uid;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        readyData.handler.post(new BrabeZaMatchJoinRunnable(this, resultCode));
    }
}
