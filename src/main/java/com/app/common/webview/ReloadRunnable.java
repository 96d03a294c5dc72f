package com.app.common.webview;

import okhttp3.Response;

public class ReloadRunnable implements Runnable {
    public final Response response;
    public final LiveWebViewHost host;

    /**
     * Holds the response that triggers the reload; a null response makes run do nothing.
     */
    public ReloadRunnable(LiveWebViewHost webViewHost, Response response) {
        host = webViewHost;
        this.response = response;
    }

    @Override
    public void run() {
        // Reload the page once a response arrived, unless the web view is already destroyed
        if (response != null && !host.webView.destroyed) {
            host.webView.getUrl();
            response.toString();
            host.webView.reload();
        }
    }
}
