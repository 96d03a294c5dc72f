package boost;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.live.boost.view.CommonWebViewDialog;

/**
 * WebChromeClient of the boost web dialog; the dialog argument is not kept and alerts get the
 * default handling.
 */
public class BoostWebChromeClient extends WebChromeClient {

    public BoostWebChromeClient(CommonWebViewDialog dialog) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
