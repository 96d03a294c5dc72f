/*
 * Takes the non-screen join result on whatever thread calls onResult and posts it to the dialog's
 * main handler. It carries keepState so the task can choose which controller states to move to
 * waiting.
 */
package com.app.game.pk.rendabex.ui;

import app.api.ResultCallback;

public class RendaBexHostReadyDialog$NonScreenMatchCallback implements ResultCallback {
    public final RendaBexHostReadyDialog readyDialog;
    public final boolean keepState;

    public RendaBexHostReadyDialog$NonScreenMatchCallback(RendaBexHostReadyDialog dialog, boolean keepState) {
        this.readyDialog = dialog;
        this.keepState = keepState;
    }

    @Override
    public void onResult(int i, Object obj) {
        this.readyDialog.mainHandler.post(new RendaBexHostReadyDialog$NonScreenMatchCallback$NonScreenMatchTask(this, i, obj));
    }
}
