/*
 * Click handler for the ANR button. Sleeping for 1,000,000 ms, about 16.7 minutes, inside onClick
 * blocks the UI thread for that long.
 */
package com.app.user;

import android.view.View;

class PushSettingPersonal$22 implements View.OnClickListener {
    public final PushSettingPersonal owner;

    public PushSettingPersonal$22(PushSettingPersonal activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Thread.sleep(1000000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
