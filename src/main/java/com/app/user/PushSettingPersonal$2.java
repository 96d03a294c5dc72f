/*
 * Click handler for the apk-info button. It hides apkInfoTv when it is VISIBLE and otherwise shows
 * it, so an INVISIBLE view also becomes VISIBLE on the first click.
 */
package com.app.user;

import android.view.View;

class PushSettingPersonal$2 implements View.OnClickListener {
    public final PushSettingPersonal owner;

    public PushSettingPersonal$2(PushSettingPersonal activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        if (owner.apkInfoTv.getVisibility() != View.VISIBLE) {
            owner.apkInfoTv.setVisibility(View.VISIBLE);
        } else {
            owner.apkInfoTv.setVisibility(View.GONE);
        }
    }
}
