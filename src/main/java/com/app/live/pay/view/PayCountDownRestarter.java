/*
 * Countdown listener for StartUpLivePayLayout that shows the remaining time and then swaps in a
 * new one-second timer. That timer is seeded from the whole seconds left and listened to by
 * PayCountDownTextUpdater. On finish, if the layout's current timer has no time left, it hides the
 * text, clears the host fragment's private-room state and refreshes its pay state.
 */
package com.app.live.pay.view;

import android.view.View;
import android.widget.TextView;

import app.jsbridge.CountDownTimer2;

import com.app.live.activity.PrivateLivePrivilegeResult;
import com.app.live.activity.fragment.UpLivePrepareFragment;

public class PayCountDownRestarter implements CountDownTimer2.CountDownListener {
    public final StartUpLivePayLayout layout;

    public PayCountDownRestarter(StartUpLivePayLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: 5400 ms gives 5, so the new timer runs for 5000 ms.
        long delta = millisUntilFinished / 1000;
        String value = StartUpLivePayLayout.formatCountDown(delta);
        TextView remainTextView = layout.remainTextView;
        if (remainTextView != null) {
            remainTextView.setText(value);
        }
        // Restart from the whole seconds left, ticking once per second.
        CountDownTimer2 countDownTimer = new CountDownTimer2(1000L * delta, 1000);
        // Stored on the layout so getCountDownTimeOf reads this new timer from now on.
        layout.countDownTimer = countDownTimer;
        countDownTimer.listener = new PayCountDownTextUpdater(layout);
        countDownTimer.start();
    }

    @Override
    public void onFinish() {
        // Reads the layout's current timer, which after a tick is the replacement, not necessarily
        // the one that just finished.
        if (StartUpLivePayLayout.getCountDownTimeOf(layout) == 0) {
            TextView remainTextView = layout.remainTextView;
            if (remainTextView != null) {
                remainTextView.setVisibility(View.GONE);
            }
            StartUpLivePayLayout.PayCallback payListener = layout.payListener;
            if (payListener != null) {
                // The cast needs the listener to be an UpLivePrepareFragment; any other
                // PayCallback throws ClassCastException here.
                UpLivePrepareFragment fragment = (UpLivePrepareFragment) payListener;
                PrivateLivePrivilegeResult privilegeResult = fragment.privilegeResult;
                if (privilegeResult != null) {
                    PrivateLivePrivilegeResult.PayRoom payRoom = privilegeResult.payRoom;
                    if (payRoom != null) {
                        // Marks the room as not private with no expiry before the fragment redraws
                        // its pay state.
                        payRoom.isPrivate = 0;
                        payRoom.expiration = 0L;
                    }
                }
                fragment.refreshPayState();
            }
        }
    }
}
