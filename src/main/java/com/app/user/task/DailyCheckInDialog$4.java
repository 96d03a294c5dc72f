/*
 * Check-in button handler for the daily check-in dialog. It makes the window fill the screen,
 * centred and with no window animation, and shows the loading group when there is one. It then
 * asks the shared CheckInPresenter to run the daily check-in, with a DailyCheckInResultHandler
 * bound to this dialog receiving the outcome.
 */
package com.app.user.task;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.Group;

import app.checkin.ui.DailyCheckInResultHandler;
import checkin.CheckInPresenter;

class DailyCheckInDialog$4 implements View.OnClickListener {
    public final DailyCheckInDialog dialog;

    public DailyCheckInDialog$4(DailyCheckInDialog dailyCheckInDialog) {
        this.dialog = dailyCheckInDialog;
    }

    @Override
    public void onClick(View view) {

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // Zero offsets and sizes of -1 (match parent) let the window cover the whole screen.
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = -1;
            layoutParams.height = -1;
            window.setWindowAnimations(0);
            window.setAttributes(layoutParams);
        }
        Group group = dialog.loadingGroup;

        if (group != null) {
            group.setVisibility(View.VISIBLE);
        }

        CheckInPresenter.Holder.INSTANCE.checkInDaily(new DailyCheckInResultHandler(dialog));
    }
}
