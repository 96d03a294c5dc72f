/*
 * Drives the play-again dialog from a countdown. Each tick shows the remaining whole seconds, and
 * when time runs out the offer is declined and the dialog is closed.
 */
package com.app.game.pk.rendabex;

import app.jsbridge.CountDownTimer2;

public class PlayAgainTimerListener implements CountDownTimer2.CountDownListener
{
    public final HostMatchCallback owner;

    public PlayAgainTimerListener(HostMatchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onTick(long millisInFuture)
    {
        if(owner.control.playAgainDialog != null) {
            // Integer division truncates, so 4999 ms shows 4.
            owner.control.playAgainDialog.updateCountDown(millisInFuture/1000);
        }
    }

    @Override
    public void onFinish()
    {
        // Recorded as dismissed and declined even when no dialog is showing.
        owner.control.playAgainDismissed = true;
        owner.control.acceptPlayAgain(false);
        if(owner.control.playAgainDialog != null) {
            owner.control.playAgainDialog.dismissAndNotify();
        }
    }
}
