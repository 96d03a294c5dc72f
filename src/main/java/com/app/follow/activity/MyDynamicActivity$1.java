/*
 * Opens the rules page at UrlConfig.ruleUrl, with a title bar, when the flag view it is attached
 * to is clicked.
 */
package com.app.follow.activity;

import android.view.View;

import com.app.notification.ActivityAct;

import app.config2.UrlConfig;

class MyDynamicActivity$1 implements View.OnClickListener {
    public final MyDynamicActivity activity;

    public MyDynamicActivity$1(MyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityAct.launchWithTitleBar(this.activity, UrlConfig.ruleUrl, true);
    }
}
