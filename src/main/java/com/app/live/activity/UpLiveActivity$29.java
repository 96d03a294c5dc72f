/*
 * Click handler that reports the exit statistic through the activity, then dismisses endDialog if
 * one is set; the report runs either way.
 */
package com.app.live.activity;

import android.view.View;

class UpLiveActivity$29 implements View.OnClickListener {
    public final UpLiveActivity activity;

    public UpLiveActivity$29(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpLiveActivity.reportExitStat(this.activity);
        if (this.activity.endDialog != null) {
            this.activity.endDialog.dismiss();
        }
    }
}
