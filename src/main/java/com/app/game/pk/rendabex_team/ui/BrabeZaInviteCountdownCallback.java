/*
 * Drives the invite dialog's countdown text, and when the timer finishes it records the invite
 * outcome in the shared ready data before closing the dialog.
 */
package com.app.game.pk.rendabex_team.ui;

import android.widget.TextView;

import app.jsbridge.CountDownTimer2;
import app.pay.CommonUtils2;

import com.app.game.pk.rendabex_team.match.BrabeZaReadyData;

import brabeza.BrabeZaInviteDialogListener;

public class BrabeZaInviteCountdownCallback implements CountDownTimer2.CountDownListener {
    public final BrabeZaInviteDialog dialog;

    public BrabeZaInviteCountdownCallback(BrabeZaInviteDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onTick(long millisUntilFinished) {
        // Shows whole seconds as 00:SS. Below 10000 ms an extra zero pads the single digit, so
        // 15000 ms shows 00:15 and 9500 ms shows 00:09 after integer division.
        if(millisUntilFinished >= 10000) {
            TextView text = this.dialog.countdownText;
            String time = CommonUtils2.newBuilderWith("00:")
                    .append(millisUntilFinished / 1000)
                    .append("")
                    .toString();
            text.setText(time);
        } else {
            TextView text = this.dialog.countdownText;
            String time = CommonUtils2.newBuilderWith("00:0")
                    .append(millisUntilFinished / 1000)
                    .append("")
                    .toString();
            text.setText(time);
        }
    }

    @Override public void onFinish() {
        BrabeZaInviteDialog dialog = this.dialog;
        BrabeZaInviteDialog.InviteResultListener listener = dialog.listener;
        if (listener != null) {
            // Marks the invite dialog as no longer showing and stores the switch state as the
            // invite choice. The dismiss below runs even when no listener is set.
            Boolean isStarted = dialog.isSwitchChecked();
            // This cast assumes the listener is always a BrabeZaInviteDialogListener.
            BrabeZaReadyData readyData = ((BrabeZaInviteDialogListener)listener).readyData;
            readyData.inviteDialogShowing = false;
            readyData.inviteChecked = isStarted;
        }
        this.dialog.dismiss();
    }
}
