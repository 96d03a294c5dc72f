/*
 * Same pattern as the first handler, with code 130803: it reports the activity stat, then calls
 * dismissDialog on the dialog.
 */
package com.app.live.activity.dialog;

import android.view.View;

import app.jsbridge.StatReporter;

class ShowOtherAppDialog$2 implements View.OnClickListener {
    
    public final ShowOtherAppDialog dialog;
    
    public ShowOtherAppDialog$2(ShowOtherAppDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        StatReporter.reportActivity(130803);
        dialog.dismissDialog();
    }
}
