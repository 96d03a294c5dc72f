/*
 * Switches the pager to the DIY page (item 1) when the DIY title is tapped, animating the move.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.view.View;

class BrilaTiaDialog$8 implements View.OnClickListener {
    public final BrilaTiaDialog dialog;

    public BrilaTiaDialog$8(BrilaTiaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Does nothing if the DIY tab is already current, or if onCreate has not yet built the
        // page.
        if (dialog.tabIndex == 1) {
            return;
        }
        if (dialog.secondPage == null) {
            return;
        }
        if (dialog.viewPager != null) {
            dialog.viewPager.setCurrentItem(1, true);
        }
    }
}
