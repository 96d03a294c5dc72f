/*
 * Holds the fragment and reads its progressBar field again in each callback, so it acts on
 * whichever bar the fragment holds at that moment, not one captured at construction.
 */
package markethelper;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.market.CheckInFragment;

/**
 * Web client of the check-in page (CheckInFragment): its progress bar shows while a page loads and
 * hides when the page finishes or fails.
 */
public class CheckInWebViewClient extends WebViewClient {
    public final CheckInFragment fragment;

    public CheckInWebViewClient(CheckInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A null bar is skipped, so a callback that arrives while the fragment has no bar does not
        // throw.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Hiding the bar here as well as in onPageFinished keeps a failed load from leaving it
        // showing.
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
