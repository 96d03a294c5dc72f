/*
 * Click handler for the crash button. Calling hashCode on a null reference throws an uncaught
 * NullPointerException from onClick.
 */
package com.app.user;

import android.view.View;

class PushSettingPersonal$20 implements View.OnClickListener {
    public final PushSettingPersonal owner;

    public PushSettingPersonal$20(PushSettingPersonal activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        Object obj = null;
        obj.hashCode();
    }
}
