/*
 * Forwards the popup's show event to the owner's callback as onDialogDismiss, and does nothing
 * when no callback is set.
 */
package com.torrovex.video.chat.view;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class RecordFinishListener implements LMDialogItem.OnDialogShowListener {
    public final RecordDialog owner;

    public RecordFinishListener(RecordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(LMDialogItem showedDialogItem) {
        if (owner.listener != null) {
            owner.listener.onDialogDismiss();
        }
    }
}
