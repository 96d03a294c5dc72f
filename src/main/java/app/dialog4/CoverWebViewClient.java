package app.dialog4;

import android.webkit.WebViewClient;

import com.app.live.activity.dialog.UploadCoverDialog;

/**
 * WebViewClient of the cover upload dialog's rule page: links open inside the page's own WebView
 * (the default handling), so the dialog's back button can return from them.
 */
public class CoverWebViewClient extends WebViewClient {
    public final UploadCoverDialog dialog;

    public CoverWebViewClient(UploadCoverDialog dialog) {
        this.dialog = dialog;
    }
}
