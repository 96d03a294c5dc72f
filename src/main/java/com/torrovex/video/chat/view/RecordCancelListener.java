/*
 * Returns the owning RecordDialog to its idle state through RecordDialog.reset when the popup is
 * destroyed, which also discards any recording still running.
 */
package com.torrovex.video.chat.view;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class RecordCancelListener implements LMDialogItem.OnDialogDestroyListener {
    public final RecordDialog owner;

    public RecordCancelListener(RecordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDestroy2(LMDialogItem showedDialogItem) {
        RecordDialog.reset(owner);
    }
}
