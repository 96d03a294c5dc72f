/*
 * Posts the punish state to the audience control's handler with the countdown's battle data and
 * arg1 set to 1, so onPunishState skips the result-only messages.
 */
package com.app.game.pk.rendabex_team;

import android.os.Message;

public class PunishStateRunnable implements Runnable {
    public final CountdownCallback countdown;

    public PunishStateRunnable(CountdownCallback countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        Message msg = countdown.control.handler.obtainMessage();
        msg.what = BrabeZaBaseControl.RENDABEX_STATE.RENDABEX_STATE_PUNISH.getState();
        msg.obj = countdown.info;
        msg.arg1 = 1;
        countdown.control.handler.sendMessage(msg);
    }
}
