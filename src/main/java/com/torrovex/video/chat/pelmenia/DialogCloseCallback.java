/*
 * Lets receive-dialog buttons end the flow: it clears the manager's ready flag, calls the
 * listener's onDismissed, then dismisses the stored dialog.
 */
package com.torrovex.video.chat.pelmenia;

import com.lorbenix.lmdialogcomponent.LMDialogProxy;

/**
 * 弹窗关闭后处理
 */

public class DialogCloseCallback implements PelmeNiaReceiveDialog.ReceiveDialogCallback {

    public final PelmeNiaManager controller;

    public DialogCloseCallback(PelmeNiaManager controller) {
        this.controller = controller;
    }

    public void closeDialog() {
        controller.setReady(false);
        if (controller.listener != null) {
            controller.listener.onDismissed();
        }

        LMDialogProxy receiveDialog = controller.receiveDialog;
        if (receiveDialog != null) {
            receiveDialog.dismiss();
        }
    }
}
