/*
 * Turns any action from the web dialog into opening the gift dialog: the host is first prepared as
 * the gift target, then the control's callback shows the dialog.
 */
package com.app.game.pk.rendabex_team;

import com.app.live.boost.view.CommonWebViewDialog;

public class BrabeZaWebDialogListener implements CommonWebViewDialog.WebViewCallback {
    public final BrabeZaBaseControl control;

    public BrabeZaWebDialogListener(BrabeZaBaseControl control) {
        this.control = control;
    }

    @Override
    public void onClose() {
        //do nothing
    }

    @Override
    public void onAction(String action, String url, String content) {
        // The action, url and content are not read, so every action leads to the same steps.
        control.prepareHostGiftTarget();
        if (control.callback != null) {
            control.callback.showGiftDialog(null);
        }
    }
}
