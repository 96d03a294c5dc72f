/*
 * Handles callbacks from the host's PK ready dialog and reads and writes fields shared on
 * PKHostControl. onDialogAction may end the game, then closes or resets the dialog. If the dialog
 * was in battle loading, it also requests the PK end and reports the match. sendPkInvite records
 * the PK type and source, then sends a challenge request or an invite message, depending on
 * whether the invitee has a vid. getRankSource reaches through the match session's listener to its
 * presenter's timer.
 */
package com.app.game.pk.rendabex;

import android.text.TextUtils;

import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.presenter.nortalio.uplive.NortaLioEndListener;

import pk.obnelia.PkInviteCallback;

import app.common.helper.AppHelper;

import app.pk2.ChallengeOptRequest;
import app.pk2.PkInviteMessage;

import live.pk.RankSource;

public class HostReadyDialogListener implements RendaBexHostReadyDialog.PkHostListener {
    public final PKHostControl control;

    public HostReadyDialogListener(PKHostControl control) {
        this.control = control;
    }

    @Override
    public void onDialogAction(RendaBexHostReadyDialog.SHOW_TYPE type, int action) {
        // Action 1 ends the game quietly before the button and dialog are reset below.
        if (action == 1) {
            control.endGameQuietly(true, true, false);
        }
        ((ChatFraUplive) control.listener).refreshPkButton(false);
        // On the choosing screen the dialog closes; on any other screen it goes back to CHOOSE and
        // stays open.
        if (type == RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE) {
            control.readyDialog.dismissDialog();
        } else {
            control.readyDialog.setShowType(RendaBexHostReadyDialog.SHOW_TYPE.CHOOSE, false, false);
        }
        // Only the battle-loading screen requests the end and reports it. pkType 1 is reported
        // with sub-type 2, and every other type with 4.
        if (type == RendaBexHostReadyDialog.SHOW_TYPE.BATTLE_LOADING) {
            PKHostControl.requestPkEnd(control);
            if (control.pkType == 1) {
                AppHelper.reportPkMatchDetail(3,
                        2,
                        control.pkSource,
                        control.getLiveId(),
                        "",
                        ((ChatFraUplive) control.listener).getSelectedTab(),
                        (int) ((ChatFraUplive) control.listener).anchorDiamonds, 60, "", 0, 0, 0);
            } else {
                AppHelper.reportPkMatchDetail(3,
                        4,
                        control.pkSource,
                        control.getLiveId(),
                        "",
                        ((ChatFraUplive) control.listener).getSelectedTab(),
                        (int) ((ChatFraUplive) control.listener).anchorDiamonds, 60, "", 0, 0, 0);
            }
        }
        // Cleared after the report has read it.
        control.pkSource = -1;
        // Action 2 restarts the session only after the dialog has been reset.
        if (action == 2) {
            control.pkSessionManager.restart();
        }
    }

    @Override
    public void sendPkInvite(int pkType, RendaBexUserData data) {
        // The release runs before the null check on data, so even a null invitee releases the
        // session.
        if (control.pkSessionManager != null) {
            control.pkSessionManager.release();
        }
        if (data == null) {
            return;
        }
        // Stored on the control first, because the requests below and their PkInviteCallback read
        // it from there.
        control.pkType = pkType;
        control.pkSource = data.onlineState;
        // An invitee with no vid gets a challenge request (challengeOpt: our uid, our live id, the
        // invitee, type 1); one with a vid gets the invite message carrying our stream id.
        if (TextUtils.isEmpty(data.vid)) {
            control.inviteeUid = data.uid;
            ChallengeOptRequest message = new ChallengeOptRequest(AccountManager2.INSTANCE.getUserId(), control.getLiveId(),
                    control.inviteeUid, 1, control.pkType, control.recordClient.getSDKtype());
            message.setCallback(new PkInviteCallback(control, data, 1));
            HttpManager.getInstance().sendMessage(message);
        } else {
            LogHelper.d("pk_game", "PKHostControl sendInvite: ");
            PkInviteMessage request = new PkInviteMessage(true, data.uid, control.recordClient.getStreamID(),
                    control.pkType + "", new PkInviteCallback(control, data, 0));
            HttpManager.getInstance().sendMessage(request);
        }
        if (control.pkSessionManager != null) {
            control.pkSessionManager.release();
        }
    }

    @Override
    public RankSource getRankSource() {
        // Returns null when there is no match session or it has no listener; otherwise the
        // listener is cast to NortaLioEndListener.
        if (control.matchSession != null && control.matchSession.listener != null) {
            return ((NortaLioEndListener) control.matchSession.listener).presenter.timer;
        }
        return null;
    }
}
