/*
 * WebView client for the H5 dialog fragment: closing is delegated to the fragment, and once a page
 * finishes it may clear the dialog and web view backgrounds.
 */
package app.notification.listener;

import android.webkit.WebView;

import app.web.BaseDialogTask;
import com.app.notification.H5DialogFragment;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;

public class H5DialogWebViewClient extends BaseDialogTask {

    public final H5DialogFragment fragment;

    public H5DialogWebViewClient(H5DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void closeDialog() {
        this.fragment.closeDialog();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        H5DialogFragment fragment = this.fragment;
        // Backgrounds are cleared only when closeOnBack or transparentBackground is set; if both
        // are false the method returns after the default handling.
        if (!fragment.closeOnBack) {
            if (!fragment.transparentBackground) {
                return;
            }
        }
        // Color 0 is fully transparent; the dialog content view and the web view must both exist
        // before either is cleared.
        if (((DialogWindowHelper) this.fragment.getDialogHelper()).getContentView() != null) {
            H5DialogFragment fragment2 = this.fragment;
            if (fragment2.webView != null) {
                ((DialogWindowHelper) fragment2.getDialogHelper()).getContentView().setBackgroundColor(0);
                this.fragment.webView.setBackgroundColor(0);
            }
        }
    }

}
