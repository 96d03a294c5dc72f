/*
 * Click handler that, once the card's canInteract(true) check passes and so an account is loaded,
 * opens that account's legion details with source 1 and reports a stats event.
 */
package com.app.user.anchorcard.view;

import android.view.View;

import com.app.legion.activity.LegionDetailsActivity;

import app.letter.chat.StatsReporter;

class LegionDetailsClickListener implements View.OnClickListener {

    public final AnchorDialog dialog;
    
    public LegionDetailsClickListener(AnchorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!dialog.canInteract(true)) {
            return;
        }
        
        LegionDetailsActivity.startWithSource(dialog.activity, dialog.accountInfo.legionId, 1);
        
        StatsReporter.report(dialog.accountInfo.legionId, "", 10, "");
    }
    
}
