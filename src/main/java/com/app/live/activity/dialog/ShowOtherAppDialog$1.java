/*
 * Click handler that reports code 130802 through StatReporter.reportActivity and then closes the
 * dialog with dismissDialog.
 */
package com.app.live.activity.dialog;

import android.view.View;

import app.jsbridge.StatReporter;

class ShowOtherAppDialog$1 implements View.OnClickListener {
    
    public final ShowOtherAppDialog dialog;
    
    public ShowOtherAppDialog$1(ShowOtherAppDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        StatReporter.reportActivity(130802);
        dialog.dismissDialog();
    }
}
