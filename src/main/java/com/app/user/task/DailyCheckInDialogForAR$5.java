/*
 * Check-in button handler for the AR check-in dialog. It expands the window to full screen,
 * centred and with no window animation, and shows the loading views. It then starts the daily
 * check-in through the shared CheckInPresenter, with a CheckInResultCallback2 bound to this dialog
 * receiving the result.
 */
package com.app.user.task;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.checkin.ui.CheckInResultCallback2;
import checkin.CheckInPresenter;

class DailyCheckInDialogForAR$5 implements View.OnClickListener {
    public final CheckInDialogForAR dialog;
    
    public DailyCheckInDialogForAR$5(CheckInDialogForAR checkInDialogForAR) {
        this.dialog = checkInDialogForAR;
    }
    
    @Override
    public void onClick(View view) {

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = -1;
            layoutParams.height = -1;
            window.setWindowAnimations(0);
            window.setAttributes(layoutParams);
        }
        // The progress layout and the loading root become visible together, and only when both
        // exist.
        if(dialog.loadingRoot != null) {
            View layout = dialog.progressLayout;
            if(layout != null) {
                layout.setVisibility(View.VISIBLE);
                dialog.loadingRoot.setVisibility(View.VISIBLE);
            }
        }
        CheckInPresenter.Holder.INSTANCE.checkInDaily(new CheckInResultCallback2(dialog));
    }
}
