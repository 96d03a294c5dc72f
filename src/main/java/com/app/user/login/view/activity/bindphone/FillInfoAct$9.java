/*
 * Handles taps on the birthday text. After the shared debounce check it records the tap for bind
 * events, hides the keyboard and opens a date picker seeded with the activity's birthYear,
 * birthMonth and birthDay, and the picked date goes to BirthdayChangeListener. Every tap,
 * debounced or not, takes focus away from the name field.
 */
package com.app.user.login.view.activity.bindphone;

import android.view.View;

import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.util.MyDatePickDialog;

import app.login.bindphone.BirthdayChangeListener;

class FillInfoAct$9 implements View.OnClickListener {
    public final FillInfoAct act;

    public FillInfoAct$9(FillInfoAct this$0) {
        this.act = this$0;
    }

    @Override
    public void onClick(View v) {
        int color = FillInfoAct.hintColor;
        if (!CommonsSDK.isWithinThreshold(this.act.timestamp)) {
            this.act.timestamp = System.currentTimeMillis();
            this.act.birthdayClicked = true;
            this.act.hideSoftKeyboard();
            MyDatePickDialog dialog = new MyDatePickDialog(this.act, this.act.birthYear, this.act.birthMonth, this.act.birthDay, false);
            dialog.listener = new BirthdayChangeListener(this.act);
            dialog.show();
        }
        this.act.nameEdit.clearFocus();
    }
}
