/*
 * Countdown listener that writes the remaining time into the pay layout's text on every tick. On
 * finish it hides the text when the layout's current timer has run out, marks the host fragment's
 * pay room as not private with no expiry, and asks the fragment to refresh. Unlike
 * PayCountDownRestarter it creates no timers.
 */
package com.app.live.pay.view;

import android.view.View;
import android.widget.TextView;

import app.jsbridge.CountDownTimer2;

import com.app.live.activity.PrivateLivePrivilegeResult;
import com.app.live.activity.fragment.UpLivePrepareFragment;

public class PayCountDownTextUpdater implements CountDownTimer2.CountDownListener {
    public final StartUpLivePayLayout layout;

    public PayCountDownTextUpdater(StartUpLivePayLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For example, 61999 ms becomes 61 seconds, shown as hours 00, minutes 01, seconds 01.
        long delta = millisUntilFinished / 1000;
        String value = StartUpLivePayLayout.formatCountDown(delta);
        TextView remainTextView = layout.remainTextView;
        if (remainTextView != null) {
            remainTextView.setText(value);
        }
    }

    @Override
    public void onFinish() {
        // Holds when the layout has no timer or its timer reports 0 ms left.
        if (StartUpLivePayLayout.getCountDownTimeOf(layout) == 0) {
            TextView remainTextView = layout.remainTextView;
            if (remainTextView != null) {
                remainTextView.setVisibility(View.GONE);
            }

            StartUpLivePayLayout.PayCallback payListener = layout.payListener;
            if (payListener != null) {
                // Throws ClassCastException if the listener is not an UpLivePrepareFragment.
                UpLivePrepareFragment fragment = (UpLivePrepareFragment) payListener;
                PrivateLivePrivilegeResult privilegeResult = fragment.privilegeResult;
                if (privilegeResult != null) {
                    PrivateLivePrivilegeResult.PayRoom payRoom = privilegeResult.payRoom;
                    if (payRoom != null) {
                        payRoom.isPrivate = 0;
                        payRoom.expiration = 0L;
                    }
                }
                fragment.refreshPayState();
            }
        }
    }
}
