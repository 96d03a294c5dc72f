/*
 * Routes PK UI clicks to the host control. Score clicks open a top-list dialog, result clicks show
 * the end-of-game info, competitor clicks show a head icon on the live screen, and content clicks
 * open the competition panel.
 */
package pk.obnelia;

import android.text.TextUtils;

import app.pk.PKResult;
import y2.PKUiListener;
import app.report.ReportPkHostBi;

import com.app.game.pk.rendabex.PKHostControl;
import com.app.game.pk.rendabex.ui.RendaBexTopListDialog;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.recycler.HeadIcon;

public class PkEventListener implements PKUiListener {
    public final PKHostControl control;

    public PkEventListener(PKHostControl control) {
        this.control = control;
    }

    @Override
    public void onScoreClick() {
        String gameId = "";
        // Round step 2 takes the game id from the session manager and step 1 takes it from pkInfo.
        // Any other step, or a missing source, leaves the id empty, and then no dialog opens.
        if (this.control.roundStep == 2) {
            if (this.control.pkSessionManager != null) {
                gameId = this.control.pkSessionManager.gameId;
            } else {
                gameId = "";
            }
        } else if (this.control.roundStep == 1) {
            if (this.control.pkInfo != null) {
                gameId = this.control.pkInfo.gameId;
            } else {
                gameId = "";
            }
        }

        // Only one top list is shown at a time. The field stays set until TopListDismissListener
        // clears it on dismiss, so clicks in between are ignored.
        if (!TextUtils.isEmpty(gameId) && control.topListDialog == null) {
            control.topListDialog = new RendaBexTopListDialog(control.hostContext,
                    gameId, control.getLiveId(), control.roundStep,
                    true, true, new TopListDismissListener(control));
            control.topListDialog.show();
            ReportPkHostBi.sendCarmeraClickBi(28, 0, control.getLiveId(),
                    0);
        }
    }

    @Override
    public void onResultClick(PKResult result) {
        // A null result is ignored, since its fields are read below.
        if (result == null) {
            return;
        }
        String tag = PKHostControl.TAG;
        control.showGameEndInfoDialog(result.opponentUser,
                result.selfUser, result.result, result.gameId,
                2);
    }

    @Override
    public void onCompetitorClick(HeadIcon headIcon) {
        String tag = PKHostControl.TAG;
        if (this.control.listener != null) {
            // The icon is marked selected only when a listener is there to receive it.
            headIcon.selected = true;
            ((ChatFraUplive) this.control.listener).showHeadIcon(headIcon);
            ReportPkHostBi.sendCarmeraClickBi(20, 1, control.getLiveId(),
                    0);
        }
    }

    @Override
    public void onContentClick(String linkId, String liveId, String voteId) {
        String tag = PKHostControl.TAG;
        control.showCompetitionPanel(linkId, liveId, voteId);
    }

}
