/*
 * Click handler that starts the AR dialog's guide animation at once unless it has already started.
 * It first clears every pending message on the dialog's handler, including message 1, so no queued
 * work fires after the animation begins.
 */
package com.app.user.task;

import android.view.View;

class DailyCheckInDialogForAR$7 implements View.OnClickListener {

    public final CheckInDialogForAR dialog;

    public DailyCheckInDialogForAR$7(CheckInDialogForAR checkInDialogForAR) {
        this.dialog = checkInDialogForAR;
    }

    @Override
    public void onClick(View view) {
        if(dialog.guideAnimStarted) return;
        dialog.handler.removeMessages(1);
        dialog.handler.removeCallbacksAndMessages(null);
        CheckInDialogForAR.startGuideAnimation(dialog);

    }


}
