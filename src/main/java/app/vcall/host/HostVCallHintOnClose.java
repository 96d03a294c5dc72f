/*
 * When the hint dialog is dismissed, tells the hint manager the hint is hidden and clears the
 * dialog's stored item reference.
 */
package app.vcall.host;

import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.vcall.host.HostVCallHintDialog;

public class HostVCallHintOnClose implements LMDialogItem.OnDialogDismissListener {
    public HostVCallHintOnClose(HostVCallHintDialog dialog) {
        this.dialog = dialog;
    }

    public final HostVCallHintDialog dialog;

    @Override
    public void onDismiss(LMDialogItem item) {
        dialog.hintManager.updateHintVisibility(false);
        dialog.dialog = null;
    }
}
