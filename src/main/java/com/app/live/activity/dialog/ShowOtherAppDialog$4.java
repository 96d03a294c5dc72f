/*
 * Click handler that reports code 130804 and clears the dialog's shown flag. It then opens
 * ShowOtherAppDialog.appUrl in ActivityAct, titled with the open_api string.
 */
package com.app.live.activity.dialog;

import android.view.View;

import app.jsbridge.StatReporter;
import app.resources.ResourceProvider;

import com.app.livesdk.R;
import com.app.notification.ActivityAct;

class ShowOtherAppDialog$4 implements View.OnClickListener{
    
    public final ShowOtherAppDialog dialog;
    
    public ShowOtherAppDialog$4(ShowOtherAppDialog dialog) { this.dialog = dialog; }
    
    @Override
    public void onClick(View view) {
        StatReporter.reportActivity(130804);
        dialog.shown = false;
        // A visible progress view blocks the launch, while shown is cleared in either case.
        if (dialog.progressView.getVisibility() != View.VISIBLE) {
            ActivityAct.launchWithTitleText(dialog.context, ShowOtherAppDialog.appUrl, ResourceProvider.getInstance().getString(R.string.open_api));
        }
    }
}
