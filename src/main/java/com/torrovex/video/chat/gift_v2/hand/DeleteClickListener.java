/*
 * Clears the whole drawing when the delete button is pressed, by resetting the track but keeping
 * the background bitmap.
 */
package com.torrovex.video.chat.gift_v2.hand;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final JalviVelBusiness business;

    public DeleteClickListener(JalviVelBusiness business2) {
        this.business = business2;
    }

    @Override
    public void onClick(View v) {
        this.business.reset(false);
    }
}
