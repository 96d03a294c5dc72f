/*
 * Drives the progress bar for the five-years page and reports a page-shown statistic once. The bar
 * appears when a page starts and hides when it finishes or fails to load. The fragment's shown
 * flag limits the report to the first finished load.
 */
package app.market.handler;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.jsbridge.StatReporter;

import com.app.market.FiveYearsFragment;

public class FiveYearsWebViewClient extends WebViewClient {
    public final FiveYearsFragment fragment;
    public final ProgressBar progressBar;

    public FiveYearsWebViewClient(FiveYearsFragment fiveYearsFragment, ProgressBar progressBar2) {
        this.fragment = fiveYearsFragment;
        this.progressBar = progressBar2;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return super.shouldOverrideUrlLoading(webView, str);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.progressBar.setVisibility(View.GONE);
        // The flag is set before reporting, so later loads in the same fragment do not report
        // 202001 again. TabClickListener reports the same code for a shown FiveYearsFragment.
        if (!this.fragment.shown) {
            this.fragment.shown = true;
            StatReporter.reportActivity(202001);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        this.progressBar.setVisibility(View.GONE);
    }
}
