package boost;

import com.app.live.boost.view.CommonWebViewDialog;

import app.web.BaseDialogTask;

/**
 * The boost web dialog's page events: when the page asks to close (close, finish or close dialog)
 * the dialog is dismissed.
 */
public class WebViewDialogDismisser extends BaseDialogTask {
    public final CommonWebViewDialog dialog;

    public WebViewDialogDismisser(CommonWebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void closeDialog() {
        dialog.dismiss();
    }

    @Override
    public void onClose() {
        dialog.dismiss();
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
