/*
 * Returns the owning RecordDialog to its idle state through RecordDialog.reset when the popup is
 * cancelled, which discards any recording still running.
 */
package com.torrovex.video.chat.view;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class RecordDismissListener implements LMDialogItem.OnDialogCancelListener {
    public final RecordDialog owner;

    public RecordDismissListener(RecordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(LMDialogItem showedDialogItem) {
        RecordDialog.reset(owner);
    }
}
