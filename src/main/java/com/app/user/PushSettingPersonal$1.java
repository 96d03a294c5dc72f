/*
 * Click handler for the gc button. It asks the runtime to run garbage collection, which is only a
 * request, and then shows a confirmation toast.
 */
package com.app.user;

import android.view.View;

class PushSettingPersonal$1 implements View.OnClickListener {
    public final PushSettingPersonal owner;

    public PushSettingPersonal$1(PushSettingPersonal activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        Runtime.getRuntime().gc();
        owner.showToastText("gc success!");
    }
}
