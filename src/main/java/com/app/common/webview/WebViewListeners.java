/*
 * Declares an empty nested interface with no methods to implement.
 */
package com.app.common.webview;

public interface WebViewListeners {
    public static interface Listener {
    }
}
