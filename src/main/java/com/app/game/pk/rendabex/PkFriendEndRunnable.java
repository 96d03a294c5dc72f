/*
 * Ends the current friend PK. It stops the game quietly, resets the PK button, closes the ready
 * dialog, reports the match detail and shows a toast. All state is reached through the owning
 * HostMatchCallback's control.
 */
package com.app.game.pk.rendabex;

import com.app.livesdk.R;
import com.torrovex.video.chat.activity.ChatFraUplive;

import app.ui.toast.ToastUtils;

import app.common.helper.AppHelper;

public class PkFriendEndRunnable implements Runnable {
    public final HostMatchCallback owner;

    public PkFriendEndRunnable(HostMatchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.control.endGameQuietly(true, true, false);
        if (owner.control.listener != null) {
            ((ChatFraUplive) owner.control.listener).refreshPkButton(false);
        }
        if (owner.control.readyDialog != null) {
            owner.control.readyDialog.dismissDialog();
        }
        if (owner.control.listener != null) {
            int type;
            // 1 when scoring is needed; otherwise 2 for pkType 1 and 4 for any other type.
            if (owner.control.isNeedScore()) {
                type = 1;
            } else {
                type = owner.control.pkType == 1 ? 2 : 4;
            }
            AppHelper.reportPkMatchDetail(4,
                    type,
                    owner.control.pkSource,
                    owner.control.getLiveId(),
                    "",
                    ((ChatFraUplive) owner.control.listener).getSelectedTab(),
                    (int) ((ChatFraUplive) owner.control.listener).anchorDiamonds, 0, "", 0, 0, 0);
        }
        // Shown even when listener is null, since the toast needs only the host context.
        ToastUtils.showResource(owner.control.hostContext, R.string.rendabex_live_toast_pk_friend_end, 1);
    }
}
