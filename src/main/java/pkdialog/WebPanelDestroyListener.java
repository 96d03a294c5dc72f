package pkdialog;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.rendabex.dialog.PkWebPanel;

/**
 * The PK web panel's dialog was destroyed: the panel lets go of its dialog.
 */
public class WebPanelDestroyListener implements LMDialogItem.OnDialogDestroyListener {
    public final PkWebPanel panel;

    public WebPanelDestroyListener(PkWebPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDestroy2(LMDialogItem item) {
        // The page goes with the dialog.
        if (panel.webView != null) {
            panel.webView.destroy();
            panel.webView = null;
        }
        panel.dialogComponent = null;
    }
}
