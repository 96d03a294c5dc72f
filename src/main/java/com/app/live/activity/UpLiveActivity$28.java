/*
 * Click handler that only dismisses the activity's endDialog, and does nothing when no dialog is
 * set.
 */
package com.app.live.activity;

import android.view.View;

class UpLiveActivity$28 implements View.OnClickListener {
    public final UpLiveActivity activity;

    public UpLiveActivity$28(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.endDialog != null) {
            this.activity.endDialog.dismiss();
        }
    }
}
