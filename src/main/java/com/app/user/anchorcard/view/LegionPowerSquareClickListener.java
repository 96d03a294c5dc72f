/*
 * Click handler that opens the legion power square from the card's activity, but only when the
 * card's canInteract(true) check passes.
 */
package com.app.user.anchorcard.view;

import android.view.View;

import com.app.legion.activity.LegionPowerSquareActivity;

class LegionPowerSquareClickListener implements View.OnClickListener {
    
    public final AnchorDialog dialog;

    public LegionPowerSquareClickListener(AnchorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!dialog.canInteract(true)) {
            return;
        }
        
        LegionPowerSquareActivity.start(dialog.activity);
        
    }
}
