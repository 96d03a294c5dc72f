/*
 * Click handler for the memory row. It accepts a whole number of at most 512, requests a gc, and
 * posts a MemoryAllocTask for that number to the owner's main handler one second later.
 */
package com.app.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.user.callbacks.MemoryAllocTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PushSettingPersonal$23 implements View.OnClickListener {
    public final PushSettingPersonal owner;
    public final EditText inputEt;

    public PushSettingPersonal$23(PushSettingPersonal activity, EditText inputEt) {
        owner = activity;
        this.inputEt = inputEt;
    }

    @Override
    public void onClick(View v) {
        String numEt = inputEt.getText().toString();
        if (TextUtils.isEmpty(numEt)) {
            owner.showToastText("Please input number");
            return;
        }
        // matches() must cover the whole text, so "12a", "-5" and " 5" are rejected here and only
        // runs of digits reach the parse.
        String regEx = "\\d+";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(numEt);
        boolean rs = matcher.matches();
        if (!rs) {
            owner.showToastText("Please input position number");
            return;
        }
        int num = 0;
        // Digit strings can still overflow int; for example "9999999999" passes the regex but
        // throws here.
        try {
            num = Integer.parseInt(numEt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            owner.showToastText("illegal number");
            return;
        }

        // 512 itself is accepted and 513 is rejected.
        if (num > 512) {
            owner.showToastText("< 512MB");
            return;
        }
        // The gc request runs before the delayed post, so the allocation task starts one second
        // after it.
        System.gc();
        owner.mainHandler.postDelayed(new MemoryAllocTask(owner, num), 1000L);
    }
}
