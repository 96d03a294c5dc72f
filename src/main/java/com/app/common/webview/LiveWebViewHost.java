package com.app.common.webview;

/**
 * Holds the web view a page shows, for the tasks that act on it (ReloadRunnable reloads it).
 */
public class LiveWebViewHost {
    public LiveWebView webView;

    public LiveWebViewHost(LiveWebView webView) {
        this.webView = webView;
    }
}
