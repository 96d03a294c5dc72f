package boost;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.live.boost.view.CommonWebViewDialog;

/**
 * The boost web dialog's chrome client: a page closing its window closes the dialog.
 */
public class BoostWebChromeClient extends WebChromeClient {
    public final CommonWebViewDialog dialog;

    public BoostWebChromeClient(CommonWebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        dialog.dismiss();
    }
}
