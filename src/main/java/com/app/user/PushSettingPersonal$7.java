/*
 * Click handler for the visitor password text. It reads the visitor password from SessionManager,
 * shows it in a short toast on the application context, and copies it to the clipboard as plain
 * text labelled pwd.
 */
package com.app.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.app.user.account.SessionManager;

import app.context.AppState;
import app.ui.toast.ToastUtils;

class PushSettingPersonal$7 implements View.OnClickListener {
    public final PushSettingPersonal owner;

    public PushSettingPersonal$7(PushSettingPersonal activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        String pwd = SessionManager.instance.getVisitorPwd();
        ToastUtils.showText(AppState.application, pwd, Toast.LENGTH_SHORT);
        ClipboardManager cm = (ClipboardManager) owner.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("pwd", pwd);
        cm.setPrimaryClip(data);
    }
}
