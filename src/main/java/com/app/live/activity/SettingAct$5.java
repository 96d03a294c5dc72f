/*
 * Opens the store listing for the app's own package name through CommonsSDK, passing the
 * application context rather than the activity.
 */
package com.app.live.activity;

import android.view.View;

import app.context.AppState;
import app.callback.MediaUtils;

import com.app.live.utils.CommonsSDK;

class SettingAct$5 implements View.OnClickListener {
    public final SettingAct activity;

    public SettingAct$5(SettingAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        CommonsSDK.openStoreListing(AppState.application, MediaUtils.getAppPackageName());
    }
}
