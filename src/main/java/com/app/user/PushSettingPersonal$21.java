/*
 * Click handler for btn_jni_crash. It only calls CDumper.test with the argument 4 and does nothing
 * else.
 */
package com.app.user;

import android.view.View;

import com.app.cdumper.CDumper;

class PushSettingPersonal$21 implements View.OnClickListener {
    public final PushSettingPersonal owner;

    public PushSettingPersonal$21(PushSettingPersonal activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        CDumper.test(4);
    }
}
