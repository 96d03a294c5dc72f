/*
 * Builds, but does not show, a centred visitor-password dialog. It fetches the stored visitor
 * password, sizes the window, fills in the password text and wires three buttons. The close, copy
 * and login handlers each hold this object and read its dialog, password or context fields.
 * Callers show it through the dialog field.
 */
package com.app.user.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;

import com.app.live.uicommon.R;
import com.app.user.account.SessionManager;

public class VisitorPasswordDialog {

    public Context context;
    public String password;
    public MemoryDialog dialog;
    public View closeButton;
    public View copyButton;
    public View loginButton;

    public VisitorPasswordDialog(Context context) {
        password = "";
        this.context = context;
        // Whatever the session returns replaces the empty default and is both displayed and copied
        // as is.
        password = SessionManager.instance.getVisitorPwd();
        dialog = new MemoryDialog(VisitorPasswordDialog.this.context, R.style.anchorDialog);
        // Feature 1 removes the title, and gravity 17 centres the window.
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        window.setGravity(17);
        window.getDecorView().setPadding(0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtil.dpToPx(303F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the 303 dp width to the window before the content is set.
        dialog.onWindowAttributesChanged(params);
        dialog.setContentView(R.layout.dialog_password_visitor);
        closeButton = dialog.findViewById(R.id.img_close);
        closeButton.setOnClickListener(new VisitorPasswordDialog$1(this));
        ((TextView) dialog.findViewById(R.id.txt_password)).setText(password);
        copyButton = dialog.findViewById(R.id.txt_copy);
        copyButton.setOnClickListener(new VisitorPasswordDialog$2(this));
        loginButton = dialog.findViewById(R.id.login_tv);
        loginButton.setOnClickListener(new VisitorPasswordDialog$3(this));
    }


}
