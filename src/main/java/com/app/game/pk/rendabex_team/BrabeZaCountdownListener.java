/*
 * Drives the on-screen countdown of the match phase and then hands over to the punish phase. Each
 * tick chooses between the normal PK label and a strike label built from critRatio. The finish
 * waits ten seconds and then posts BrabeZaPunishStateRunnable to the control's handler.
 */
package com.app.game.pk.rendabex_team;

import app.jsbridge.CountDownTimer2;
import com.app.livesdk.R;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;

public class BrabeZaCountdownListener implements CountDownTimer2.CountDownListener {

    public final BrabeZaGameControl gameControl;
    public final BrabeZaInfoData info;

    public BrabeZaCountdownListener(BrabeZaGameControl gameControl, BrabeZaInfoData info) {
        this.gameControl = gameControl;
        this.info = info;
    }


    @Override
    public void onTick(long timeLeft) {
        // timeLeft arrives in milliseconds and the integer division truncates to whole seconds, so
        // 45999 ms shows as 45.
        int timeLeftInSecond = (int) (timeLeft) / 1000;

        // Outside the window (critRestTime, battleRestTime] the normal label and the full time are
        // shown. Inside it, the strike label is shown and the count runs down to the window's
        // lower edge. With battleRestTime 60 and critRestTime 30, 45 s left shows the strike label
        // and 15, while 70 or 20 s left show the normal label with 70 or 20.
        if (timeLeftInSecond > info.getBattleRestTime() || timeLeftInSecond <= info.getCritRestTime()) {
            if (gameControl.uiControl != null) {
                gameControl.uiControl.setPlayType(ResourceProvider.getInstance().getString(R.string.pk_live_pk_type));
                gameControl.uiControl.updateCountdown(timeLeftInSecond);
            }
        } else {
            if (gameControl.uiControl != null) {
                gameControl.uiControl.setPlayType(ResourceProvider.getInstance().formatString(R.string.pk_strike_tv, CommonUtils2.appendTwoStrings(new StringBuilder(), info.critRatio, "")));
                gameControl.uiControl.updateCountdown(timeLeftInSecond - info.getCritRestTime());
            }
        }
    }

    @Override
    public void onFinish() {
        if (gameControl.uiControl != null) {
            gameControl.uiControl.updateCountdown(0);
        }

        // The runnable sends arg1 = 1, which makes onPunishState skip the result announcements.
        gameControl.handler.postDelayed(new BrabeZaPunishStateRunnable(this), 10000);
    }
}
