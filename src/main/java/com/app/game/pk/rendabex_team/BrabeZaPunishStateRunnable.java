/*
 * Posts the punish state after the match countdown ran out locally, reusing the listener's control
 * and battle data.
 */
package com.app.game.pk.rendabex_team;

import android.os.Message;

public class BrabeZaPunishStateRunnable implements Runnable {

    public final BrabeZaCountdownListener listener;

    public BrabeZaPunishStateRunnable(BrabeZaCountdownListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Message msg = listener.gameControl.handler.obtainMessage();
        msg.what = BrabeZaBaseControl.RENDABEX_STATE.RENDABEX_STATE_PUNISH.getState();
        msg.obj = listener.info;
        // arg1 = 1 marks the local timeout, so onPunishState starts the punish countdown without
        // announcing a result.
        msg.arg1 = 1;

        listener.gameControl.handler.sendMessage(msg);
    }
}
