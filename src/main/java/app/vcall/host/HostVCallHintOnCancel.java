/*
 * When the hint dialog is cancelled, tells the hint manager the hint is no longer visible and
 * clears the dialog's stored item reference.
 */
package app.vcall.host;

import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.vcall.host.HostVCallHintDialog;

public class HostVCallHintOnCancel implements LMDialogItem.OnDialogCancelListener {
    public HostVCallHintOnCancel(HostVCallHintDialog dialog) {
        this.dialog = dialog;
    }

    public final HostVCallHintDialog dialog;

    @Override
    public void onCancel(LMDialogItem item) {
        dialog.hintManager.updateHintVisibility(false);
        dialog.dialog = null;
    }
}
