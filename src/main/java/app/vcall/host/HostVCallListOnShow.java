/*
 * When the call list dialog appears, marks it as shown on the hint manager, skipping this when
 * there is no manager; the dismiss and destroy listeners reset the flag.
 */
package app.vcall.host;

import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.vcall.host.HostVCallListDialog;

public class HostVCallListOnShow implements LMDialogItem.OnDialogShowListener {
    public HostVCallListOnShow(HostVCallListDialog dialog) {
        this.dialog = dialog;
    }

    public final HostVCallListDialog dialog;

    @Override
    public void onShow(LMDialogItem item) {
        if (dialog.hintManager != null) {
            dialog.hintManager.setDialogShown(true);
        }
    }
}
