package pkdialog;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.rendabex.dialog.PkWebPanel;

/**
 * The PK web panel's dialog was dismissed: the panel lets go of its dialog.
 */
public class WebPanelDismissListener implements LMDialogItem.OnDialogDismissListener {
    public final PkWebPanel panel;

    public WebPanelDismissListener(PkWebPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss(LMDialogItem item) {
        panel.dialogComponent = null;
    }
}
