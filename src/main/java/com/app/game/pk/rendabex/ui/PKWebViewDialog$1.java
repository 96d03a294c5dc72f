/*
 * Click handler that calls onFinish on the PkWebPanel's callback, reading the callback at the time
 * of the click.
 */
package com.app.game.pk.rendabex.ui;

import android.view.View;

import app.rendabex.dialog.PkWebPanel;

class PKWebViewDialog$1 implements View.OnClickListener {
    public final PkWebPanel webDialog;

    public PKWebViewDialog$1(final PkWebPanel webDialog) {
        this.webDialog = webDialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.webDialog.callback.onFinish();
    }
}
