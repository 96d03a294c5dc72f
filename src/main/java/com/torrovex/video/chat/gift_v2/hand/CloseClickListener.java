/*
 * Handles the close button of the hand-painted gift panel by reaching, through the business
 * object's presenter, the gift fragment's panel listener and calling onPanelClosed; with no
 * presenter or no listener the click does nothing.
 */
package com.torrovex.video.chat.gift_v2.hand;

import android.view.View;

import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

import quadelio.GiftFragmentListener;

import app.jalvivel.GiftPresenter;

class CloseClickListener implements View.OnClickListener {
    final JalviVelBusiness business;

    public CloseClickListener(JalviVelBusiness business2) {
        this.business = business2;
    }

    @Override
    public void onClick(View v) {
        // The presenter must be a GiftFragmentListener, because its fragment is read through that
        // cast.
        GiftPresenter presenter = this.business.presenter;
        if (presenter != null) {
            // The room sets its ChatGiftFragmentV2.PanelListener here; its onPanelClosed hides the panel.
            ChatGiftFragmentV2.PanelListener panelListener =
                    (ChatGiftFragmentV2.PanelListener) ((GiftFragmentListener) presenter).fragment.panelListener;
            if (panelListener != null) {
                panelListener.onPanelClosed();
            }
        }
    }
}
