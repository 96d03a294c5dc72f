/*
 * Click handler that reports code 130801 and then calls sendShareRequest. Unlike the two closing
 * handlers, it does not call dismissDialog.
 */
package com.app.live.activity.dialog;

import android.view.View;

import app.jsbridge.StatReporter;

class ShowOtherAppDialog$3 implements View.OnClickListener {
    
    public final ShowOtherAppDialog dialog;
    
    public ShowOtherAppDialog$3(ShowOtherAppDialog dialog) {
        this.dialog =dialog;
    }
    
    @Override
    public void onClick(View view) {
        StatReporter.reportActivity(130801);
        dialog.sendShareRequest();
    }
}
