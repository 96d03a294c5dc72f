/*
 * Switches the pager to the mall page (item 0) when the mall title is tapped, animating the move.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.view.View;

class BrilaTiaDialog$9 implements View.OnClickListener {
    public final BrilaTiaDialog dialog;

    public BrilaTiaDialog$9(BrilaTiaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Does nothing if tab 0 is already shown, or if the first page has not yet been created.
        if (dialog.tabIndex == 0) {
            return;
        }
        if (dialog.firstPage == null) {
            return;
        }
        if (dialog.viewPager != null) {
            dialog.viewPager.setCurrentItem(0, true);
        }
    }
}
