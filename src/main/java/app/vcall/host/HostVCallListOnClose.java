/*
 * When the call list dialog is dismissed, marks the list as not shown on the hint manager and
 * drops the dialog's item reference; the null check lets a list dialog work without a hint
 * manager.
 */
package app.vcall.host;

import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.vcall.host.HostVCallListDialog;

public class HostVCallListOnClose implements LMDialogItem.OnDialogDismissListener {
    public HostVCallListOnClose(HostVCallListDialog dialog) {
        this.dialog = dialog;
    }

    public final HostVCallListDialog dialog;

    @Override
    public void onDismiss(LMDialogItem item) {
        if (dialog.hintManager != null) {
            dialog.hintManager.setDialogShown(false);
        }
        dialog.dialog = null;
    }
}
