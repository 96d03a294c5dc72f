package pkdialog;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.rendabex.dialog.PkWebPanel;

/**
 * The PK web panel's dialog was cancelled: the panel lets go of its dialog.
 */
public class WebPanelCancelListener implements LMDialogItem.OnDialogCancelListener {
    public final PkWebPanel panel;

    public WebPanelCancelListener(PkWebPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCancel(LMDialogItem item) {
        panel.dialogComponent = null;
    }
}
