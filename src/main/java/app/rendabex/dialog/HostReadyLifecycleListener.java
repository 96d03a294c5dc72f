package app.rendabex.dialog;

import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

/**
 * Cancel, destroy and dismiss of the PK host ready dialog: the dialog drops its dialog item, stops
 * its countdowns and closes its loading view.
 */
public class HostReadyLifecycleListener implements LMDialogItem.OnDialogCancelListener,
        LMDialogItem.OnDialogDestroyListener, LMDialogItem.OnDialogDismissListener {
    public final RendaBexHostReadyDialog dialog;

    public HostReadyLifecycleListener(RendaBexHostReadyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(LMDialogItem item) {
        this.dialog.releaseDialog();
    }

    @Override
    public void onDestroy2(LMDialogItem item) {
        this.dialog.releaseDialog();
    }

    @Override
    public void onDismiss(LMDialogItem item) {
        this.dialog.releaseDialog();
    }
}
