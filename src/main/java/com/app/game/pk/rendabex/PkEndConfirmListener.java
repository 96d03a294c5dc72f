/*
 * Runs when the user confirms ending a PK. It tells the pending end handler the PK did not start,
 * ends the game quietly, then reports the playing detail once. The report is skipped if any needed
 * control state is missing or endReported is already set. Setting the flag makes later
 * confirmations skip it too.
 */
package com.app.game.pk.rendabex;

import android.content.DialogInterface;

import com.app.apollo.ext.CallbackRouter;
import com.app.game.pk.ranked.PkNotStartReason;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.activity.UpliveEntryActionHandler;

import app.common.helper.AppHelper;

public class PkEndConfirmListener implements DialogInterface.OnClickListener {
    public final PKHostControl control;
    public final PKHostControl.HostControlListener pendingEnd;

    public PkEndConfirmListener(PKHostControl control, PKHostControl.HostControlListener pendingEnd) {
        this.control = control;
        this.pendingEnd = pendingEnd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read before endGameQuietly runs, so the report uses the value from before the game
        // ended.
        boolean finishNow = control.isNeedScore();
        if (pendingEnd != null) {
            // pendingEnd must be a CallbackRouter whose target is an UpliveEntryActionHandler, or
            // these casts throw.
            CallbackRouter router = (CallbackRouter) pendingEnd;
            UpliveEntryActionHandler handler = (UpliveEntryActionHandler) router.target;
            int endType = router.kind;
            // Kind 3 maps to PKING_SELF_QUIT, and any other kind maps to PUNISHING_SELF_QUIT.
            int reasonCode = (endType == 3 ? PkNotStartReason.PKING_SELF_QUIT : PkNotStartReason.PUNISHING_SELF_QUIT).reasonCode;
            handler.uplive.upNortaLioPresenter.onPkNotStart(endType, 0, reasonCode);
        }
        control.endGameQuietly(true, true, false);
        if (control.listener == null || control.rendaBex == null || control.pkInfo == null || control.opponent == null || control.endReported) {
            return;
        }
        control.endReported = true;
        int status;
        // Status 2 is reported as it is; every other status is reported as 5.
        if (control.pkInfo.status == 2) {
            status = 2;
        } else {
            status = 5;
        }
        int pkMode;
        // Mode 1 when scoring was needed; otherwise 2 for pkType 1 and 4 for any other type.
        if (finishNow) {
            pkMode = 1;
        } else {
            pkMode = control.pkType == 1 ? 2 : 4;
        }
        AppHelper.reportPkPlayingDetail(status,
                pkMode,
                control.getLiveId(),
                control.pkInfo.gameId,
                ((ChatFraUplive) control.listener).getSelectedTab(),
                (int) ((ChatFraUplive) control.listener).anchorDiamonds,
                (int) control.rendaBex.getElapsedTime(),
                control.opponent.uid,
                0, 0, 0,
                control.pkInfo.pkTitle,
                control.pkInfo.punishInfo,
                (int) control.pkInfo.pkTime,
                (int) control.pkInfo.punishTime,
                control.playAgainAccepted);
    }
}
