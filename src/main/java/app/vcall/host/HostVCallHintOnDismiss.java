/*
 * When the hint dialog item is destroyed, tells the hint manager the hint is hidden and clears the
 * dialog's stored item reference.
 */
package app.vcall.host;

import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.vcall.host.HostVCallHintDialog;

public class HostVCallHintOnDismiss implements LMDialogItem.OnDialogDestroyListener {
    public HostVCallHintOnDismiss(HostVCallHintDialog dialog) {
        this.dialog = dialog;
    }

    public final HostVCallHintDialog dialog;
    @Override
    public void onDestroy2(LMDialogItem item) {
        dialog.hintManager.updateHintVisibility(false);
        dialog.dialog = null;
    }
}
