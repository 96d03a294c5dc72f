/*
 * Closes the settings screen when the title bar's back area is tapped, by calling finish on the
 * activity passed to its constructor.
 */
package com.app.live.activity;

import android.view.View;

class NormalSettingActivity$8 implements View.OnClickListener {
    public final NormalSettingActivity activity;

    public NormalSettingActivity$8(NormalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
