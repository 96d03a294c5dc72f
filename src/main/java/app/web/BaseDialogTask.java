package app.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * The listener a LiveWebView hands its page and chrome events to. Every method does what the
 * platform's WebViewClient or WebChromeClient does by default; a page overrides the ones it needs.
 */
public class BaseDialogTask {

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    /** The page asked to be closed: the listener's own close hook closes it. */
    public void onFinish() {
        onClose();
        closeDialog();
        onCloseWindow();
    }

    public void onCloseWindow() {
    }

    /** The page's dialog is to be closed; pages shown in a dialog override it. */
    public void closeDialog() {
    }

    public void onClose() {
    }

    public void onHideCustomView() {
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView webView, String url) {
    }

    /** The web view's loading progress, 0 to 100; handed on to onProgressChanged. */
    public void onProgress(WebView webView, int progress) {
        onProgressChanged(webView, progress);
    }

    public void onProgressChanged(WebView webView, int progress) {
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
    }

    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    /** Called after each of the error callbacks above, once the error is recorded. */
    public void onErrorHandled() {
    }

    /** Like WebViewClient, a page with a certificate error is not loaded. */
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** A page event of the web dialog (WebEntranceController's listener refreshes on it); nothing by default (note dd). */
    public void onPageEvent() {
    }
}
