/*
 * Starts BlacklistActivity through BaseActivity.newIntent when the activity reference is non-null,
 * then logs feedback position 2.
 */
package com.app.live.activity;

import android.content.Context;
import android.view.View;

import com.app.letter.view.activity.BlacklistActivity;

class SettingAct$6 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$6(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Context context = this.activity;
        if (context != null) {
            context.startActivity(BaseActivity.newIntent(context, BlacklistActivity.class));
        }
        this.activity.reportFeedback(2);
    }
}
