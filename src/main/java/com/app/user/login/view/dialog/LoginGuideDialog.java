/*
 * Turns a login-guide request into a login screen launch. launch parses the data string as an open
 * mode for the click report, then starts LoginMainAct with the raw string as its "from" value.
 */
package com.app.user.login.view.dialog;

import android.app.Activity;
import android.text.TextUtils;

import loginreport.ParamEncoder;

import com.app.user.login.view.activity.LoginMainAct;

import app.dialog3.MemoryDialog;

public class LoginGuideDialog extends MemoryDialog {

    public static void launch(Activity activity, String data) {
        // Returns without reporting or launching when there is no activity or it is no longer
        // alive.
        if (activity == null || !MemoryDialog.isActivityAlive(activity)) {
            return;
        }

        int openMode = 0;

        try {
            // Null, empty or non-numeric data throws here and falls back to 0. For example "abc"
            // reports mode 0 but is still passed on as "abc".
            openMode = Integer.parseInt(data);
        } catch (Exception e) {
            openMode = 0;
        }

        ParamEncoder.reportLoginClick(openMode, 3);

        // Only an empty or null string is replaced by "0". Non-numeric text is passed through
        // unchanged.
        String from = TextUtils.isEmpty(data) ? "0" : data;

        LoginMainAct.startLoginMainAct(activity, 2, 16, from, null, null);
    }

    protected LoginGuideDialog() {
        super(null);
    }
}
