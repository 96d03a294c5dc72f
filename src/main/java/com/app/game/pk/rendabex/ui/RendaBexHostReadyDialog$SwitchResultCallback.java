/*
 * Holds a switch key and its value from before the toggle, and passes the server's answer to the
 * main handler. There SwitchResultTask stores the flipped value only on success.
 */
package com.app.game.pk.rendabex.ui;

import app.api.ResultCallback;

public class RendaBexHostReadyDialog$SwitchResultCallback implements ResultCallback {
    public final RendaBexHostReadyDialog readyDialog;
    public final String key;
    public final boolean enabled;

    public RendaBexHostReadyDialog$SwitchResultCallback(RendaBexHostReadyDialog dialog, String key, boolean enabled) {
        this.readyDialog = dialog;
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public void onResult(int i, Object obj) {
        this.readyDialog.mainHandler.post(new RendaBexHostReadyDialog$SwitchResultCallback$SwitchResultTask(this, i));
    }
}
