/*
 * Applies a GuardInfos reply to the launcher. It sets the active fan as the stage, then gives the
 * launcher's listener either the remaining times or a loading state.
 */
package com.app.user.guardin;

import java.util.Objects;

import guard.GuardFansInfo;
import guard.GuardInfos;

public class ResultRunnable implements Runnable {

    public final GuardInfos result;
    public final ResultCallback callback;


    public ResultRunnable(ResultCallback callback, GuardInfos result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // A null reply changes nothing, not even the stage.
        if (this.result == null) {
            return;
        }
        // Throws NullPointerException when the callback has no launcher, before anything is
        // changed.
        Objects.requireNonNull(callback.owner);
        GuardFansInfo activeFan = this.result.activeFan() != null ? this.result.activeFan() : null;
        callback.owner.setStage(activeFan);

        int countDown = result.getCountDown();
        int sleepTime = result.getSleeptime();
        GuardPurchaseLauncher.PurchaseListener listener = callback.owner.listener;
        // Either time above zero counts. countDown 0 with sleepTime 30 calls setRemain(0, 30) and
        // setLoading(false), while both at 0 calls only setLoading(true). With no listener, only
        // the stage changes.
        if (countDown > 0 || sleepTime > 0) {
            if (listener != null){
                listener.setRemain(countDown, sleepTime);
                listener.setLoading(false);
            }
        } else {
            if (listener != null){
                listener.setLoading(true);
            }
        }
    }
}
