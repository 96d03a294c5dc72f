package intercept;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.app.common.webview.WebViewListeners;

/**
 * The local-resource hook the app's web views ask before a resource is loaded (a response of its
 * own, or null to load from the network), and tell of each url the page navigates to.
 */
public interface ResourceInterceptor {
    WebResourceResponse interceptRequest(WebResourceRequest request, WebViewListeners.Listener config);

    WebResourceResponse interceptUrl(String url, WebViewListeners.Listener config);

    void onOverrideUrl(WebView view, String url);
}
