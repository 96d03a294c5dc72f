/*
 * Runs when the cancel button of the game prompt dialog is pressed: it closes the dialog, reports
 * a broadcast-start event with code 100, and logs dialog action 3 with the game-name code.
 */
package com.app.game.playground;

import android.content.DialogInterface;

import app.analytics.AnalyticsUtils;
import app.live.ui.AnalyticsReporter;

public class CancelGameClickListener implements android.content.DialogInterface.OnClickListener {
    public final PlaygroundAdapter.PlaygroundClickHandler handler;
    /**
     * Holds the game type that the adapter passes in; it feeds both the scene mapping and
     * toGameNameCode.
     */
    public final int bGameid;

    public CancelGameClickListener(PlaygroundAdapter.PlaygroundClickHandler handler, int bGameid, GameInfo gameInfo) {
        this.handler = handler;
        this.bGameid = bGameid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsReporter.reportBroadcastStart((short) 100, AnalyticsUtils.mapSceneCode(bGameid, true), (byte) 1, "", (byte) 0, 0, "");
        handler.reportDialogAction(3, handler.toGameNameCode(this.bGameid));
    }
}
