/*
 * Handles thank and follow taps from rank list rows for a PkRankDialog. Thanks go out one at a
 * time, guarded by the dialog's busy flag, and follow sends the opposite of the row user's current
 * follow state.
 */
package com.app.game.pk.rendabex.ui;

import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.PkRankAdapter;

import app.dialog.bind.FollowManager;
import app.rendabex.dialog.MessageResultListener;
import app.rendabex.dialog.ToggleListener;
import app.pk2.PkSupportAllRequest;
import app.pk2.PkThankRequest;
import app.chat.media.ChatReportStats;

public class PkRankItemListener implements PkRankAdapter.PkRankListener {

    public final PkRankDialog dialog;

    public PkRankItemListener(PkRankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onThankClick(PkSupportAllRequest.PkUser user) {
        // Taps are ignored while busy is set. The flag is raised before the request is sent, so a
        // double tap sends only one thank request, and MessageResultListener gets the dialog and
        // row user.
        if (dialog.busy) {
            return;
        }
        ChatReportStats.reportSingleClick(
                39, 1, dialog.videoId, 0);
        dialog.busy = true;
        PkThankRequest request = new PkThankRequest(user.uid, dialog.pkId, new MessageResultListener(dialog, user));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onFollowClick(PkSupportAllRequest.PkUser user) {
        // ToggleListener receives the follow result together with the dialog and the tapped user.
        FollowManager.sendFollowDefault(user.uid, !user.isFollowed, new ToggleListener(dialog, user));
    }
}
