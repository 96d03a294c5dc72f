/*
 * When the call list dialog item is destroyed, marks the list as not shown on the hint manager, if
 * one exists, and drops the dialog's item reference.
 */
package app.vcall.host;

import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.vcall.host.HostVCallListDialog;

public class HostVCallListOnDismiss implements LMDialogItem.OnDialogDestroyListener {
    public HostVCallListOnDismiss(HostVCallListDialog dialog) {
        this.dialog = dialog;
    }

    public final HostVCallListDialog dialog;

    @Override
    public void onDestroy2(LMDialogItem item) {
        if (dialog.hintManager != null) {
            dialog.hintManager.setDialogShown(false);
        }
        dialog.dialog = null;
    }
}
