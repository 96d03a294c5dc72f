/*
 * Runs when the play button of the game prompt dialog is pressed: it starts UpLiveActivity from
 * the adapter's activity with the argument 12, closes the dialog, reports a broadcast-start event
 * with code 3, and logs dialog action 2 for the stored game type.
 */
package com.app.game.playground;

import android.content.DialogInterface;

import app.analytics.AnalyticsUtils;
import com.app.live.activity.UpLiveActivity;
import app.live.ui.AnalyticsReporter;

public class JoinGameClickListener implements android.content.DialogInterface.OnClickListener {
    public final PlaygroundAdapter.PlaygroundClickHandler handler;
    public final int bGameId;

    public JoinGameClickListener(PlaygroundAdapter.PlaygroundClickHandler handler, int bGameId, GameInfo gameInfo) {
        this.handler = handler;
        this.bGameId = bGameId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reaches the activity through the adapter field that PlaygroundClickHandler exposes.
        UpLiveActivity.startUpLive(handler.adapter.activity, null, 12);
        dialog.dismiss();
        AnalyticsReporter.reportBroadcastStart((short) 3, AnalyticsUtils.mapSceneCode(bGameId, true), (byte) 1, "", (byte) 0, 0, "");
        handler.reportDialogAction(2, handler.toGameNameCode(this.bGameId));
    }
}
