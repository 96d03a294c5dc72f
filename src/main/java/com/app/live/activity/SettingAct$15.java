/*
 * Handles a click on the social-account row. It hides the new badge, reports stat 1526 and records
 * that the bind hint was seen, then launches SnsConnectActivity and logs feedback position 3.
 */
package com.app.live.activity;

import android.view.View;

import app.context.AppState;
import app.jsbridge.StatReporter;
import app.util2.PrefsStore;

import com.app.user.account.social.view.activity.SnsConnectActivity;

class SettingAct$15 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$15(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.socialNewBadge.getVisibility() == View.VISIBLE) {
            this.activity.socialNewBadge.setVisibility(View.INVISIBLE);
        }
        StatReporter.reportActivity(1526);
        // The "sns_bind_hint" key is written only while it is still false, so later clicks skip
        // the writes; refreshSnsState in SettingAct reads the same key.
        if (!PrefsStore.getInstance(AppState.application).getBoolean("sns_bind_hint", false)) {
            PrefsStore prefs = PrefsStore.getInstance(AppState.application);
            prefs.editor.putBoolean("sns_bind_hint", true);
            prefs.putValue("sns_bind_hint", Boolean.TRUE);
        }
        SnsConnectActivity.launch(this.activity);
        this.activity.reportFeedback(3);
    }
}
