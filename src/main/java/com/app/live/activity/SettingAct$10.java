/*
 * Opens NormalSettingActivity from the settings screen, then logs feedback button position 4
 * through SettingAct.reportFeedback.
 */
package com.app.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class SettingAct$10 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$10(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Context context = this.activity;
        Intent intent = new Intent();
        // The extra flag is added only when the held context is not an Activity instance;
        // otherwise the intent is started with no flags.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        intent.setClass(context, NormalSettingActivity.class);
        context.startActivity(intent);
        this.activity.reportFeedback(4);
    }
}
