package com.torrovex.video.chat.pet;

import android.os.Handler;
import android.os.Looper;

import app.config3.H5JsBridge;
import app.legion.callback.ViewUpdateTask;
import app.pet.listener.TaskDispatchRunnable;

/**
 * The pet dialog's page callbacks. The page calls on the web view's thread; the dialog is worked on
 * the main thread: closing the page hands the room its pet action and closes the dialog, and a
 * finished task closes it when the pet's level and grade are among those the page names.
 */
public class PetPopupHolder extends H5JsBridge.JsCallback {
    public final PetDialogFragment dialog;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PetPopupHolder(PetDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void closePage2(String jsModel) {
        handler.post(new TaskDispatchRunnable(this, 2));
    }

    @Override
    public void taskfinish2(String levels, String grades) {
        handler.post(new ViewUpdateTask(this, levels, grades, 0, 5));
    }
}
