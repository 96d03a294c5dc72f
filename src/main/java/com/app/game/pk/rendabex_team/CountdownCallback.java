/*
 * Listens to the match countdown for BrabeZaAudienceControl and switches the label between the
 * normal PK text and a crit text built from critRatio. When the timer finishes it waits 10 seconds
 * and posts the punish state through PunishStateRunnable.
 */
package com.app.game.pk.rendabex_team;

import com.app.livesdk.R;

import app.resources.ResourceProvider;

import app.pay.CommonUtils2;

import app.jsbridge.CountDownTimer2;

public class CountdownCallback implements CountDownTimer2.CountDownListener {
    public final BrabeZaInfoData info;
    public final BrabeZaAudienceControl control;

    public CountdownCallback(BrabeZaAudienceControl control, BrabeZaInfoData info) {
        this.control = control;
        this.info = info;
    }

    /**
     * Above getBattleRestTime or at or below getCritRestTime, the normal label shows the full
     * seconds left. Between the two, the crit label shows the seconds left until the crit rest
     * time: rest 60, crit 20 and 45 seconds left show 25.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        int millisTime = (int) millisUntilFinished / 1000;
        if (millisTime > info.getBattleRestTime()
                || millisTime <= info.getCritRestTime()) {
            if (control.uiControl != null) {
                control.uiControl.setPlayType(ResourceProvider.getInstance()
                        .getString(R.string.pk_live_pk_type));
                control.uiControl.updateCountdown(millisTime);
            }
        } else {
            if (control.uiControl != null) {
                control.uiControl.setPlayType(ResourceProvider.getInstance()
                        .getFormatString(R.string.pk_strike_tv,
                                CommonUtils2.appendTwoStrings(
                                        new StringBuilder(), info.critRatio, "")));
                control.uiControl.updateCountdown(millisTime
                        - info.getCritRestTime());
            }
        }
    }

    @Override
    public void onFinish() {
        if (control.uiControl != null) {
            control.uiControl.updateCountdown(0);
        }
        control.handler.postDelayed(new PunishStateRunnable(this), 10 * 1000);
    }
}
