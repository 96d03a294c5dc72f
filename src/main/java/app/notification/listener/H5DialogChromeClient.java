/*
 * WebChromeClient for the H5 dialog that ignores the fragment it is given and leaves JavaScript
 * alerts to the default handling.
 */
package app.notification.listener;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.notification.H5DialogFragment;

public class H5DialogChromeClient extends WebChromeClient {

    public H5DialogChromeClient(H5DialogFragment mFragment) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

}
