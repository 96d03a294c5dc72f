package com.torrovex.video.chat.pet;

import app.config3.H5JsBridge;

/**
 * The pet panel page's js bridge callback: the pet dialog the page's actions (ViewUpdateTask kind
 * 5, TaskDispatchRunnable kind 2) close and answer to. No page call is named for them here, so the
 * bridge's own defaults answer the page.
 */
public class PetPopupHolder extends H5JsBridge.JsCallback {
    public final PetDialogFragment dialog;

    public PetPopupHolder(PetDialogFragment dialog) {
        this.dialog = dialog;
    }
}
