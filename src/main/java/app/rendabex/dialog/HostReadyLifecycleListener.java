package app.rendabex.dialog;

import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

/**
 * Cancel, dismiss and destroy of the host ready dialog all end the same way: the dialog reference
 * is dropped and the tab countdowns stop.
 */
public class HostReadyLifecycleListener implements LMDialogItem.OnDialogCancelListener,
        LMDialogItem.OnDialogDismissListener, LMDialogItem.OnDialogDestroyListener {

    public final RendaBexHostReadyDialog dialog;

    public HostReadyLifecycleListener(RendaBexHostReadyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(LMDialogItem item) {
        dialog.releaseDialog();
    }

    @Override
    public void onDismiss(LMDialogItem item) {
        dialog.releaseDialog();
    }

    @Override
    public void onDestroy2(LMDialogItem item) {
        dialog.releaseDialog();
    }
}
