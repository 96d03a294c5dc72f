/*
 * Returns the owning RecordDialog to its idle state through RecordDialog.reset when the popup is
 * dismissed, which also happens at the end of stopRecord.
 */
package com.torrovex.video.chat.view;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class RecordResetListener implements LMDialogItem.OnDialogDismissListener {
    public final RecordDialog owner;

    public RecordResetListener(RecordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(LMDialogItem showedDialogItem) {
        RecordDialog.reset(owner);
    }
}
