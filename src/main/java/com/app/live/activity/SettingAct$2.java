/*
 * Finishes the settings activity when the title bar's back area is clicked.
 */
package com.app.live.activity;

import android.view.View;

class SettingAct$2 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$2(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
