/*
 * WebChromeClient for the cover dialog's web view whose JavaScript alert handling is left to the
 * base class.
 */
package app.dialog4;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.live.activity.dialog.UploadCoverDialog;

public class CoverWebChromeClient extends WebChromeClient {

    public CoverWebChromeClient(UploadCoverDialog _dialog) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning the base result lets WebView handle the alert in its default way.
        return super.onJsAlert(view, url, message, result);
    }
}
