/*
 * Implements WebViewListeners and nests a listener type that overrides no methods.
 */
package app.jsbridge;

import com.app.common.webview.WebViewListeners;

public class WebViewBridge implements WebViewListeners {
	/**
	 * 空类,什么也没有实现
	 */
	public static class EmptyListener implements WebViewListeners.Listener {
	}
}
