/*
 * Login-button handler that opens the login flow through the shared client navigator. It expects
 * the dialog's context to be an Activity and the navigator to be a LoginFlowHandler, since both
 * are cast.
 */
package com.app.user.dialog;

import android.app.Activity;
import android.view.View;

import app.live.flavor.LoginFlowHandler;
import app.config3.SharedHolder;
import gender.ActivityNavigator;

class VisitorPasswordDialog$3 implements View.OnClickListener {
    public final VisitorPasswordDialog passwordDialog;

    public VisitorPasswordDialog$3(VisitorPasswordDialog passwordDialog) {
        super();
        this.passwordDialog = passwordDialog;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator navigator = SharedHolder.getInstance().client;
        Activity activity = (Activity) passwordDialog.context;
        ((LoginFlowHandler) navigator).openLogin(activity, "0");
    }
}
