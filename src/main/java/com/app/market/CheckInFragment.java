/*
 * Hosts a check-in web page in a LiveWebView created in code and added to a frame in the layout.
 * The page's scripts reach a JsBridge under the name "android", while page loading and back-key
 * presses are handled by the CheckIn helper classes, each given this fragment. url must be set
 * before the view is first created, because it is loaded only then. onDestroy tears down the web
 * view and detaches the bridge callback.
 */
package com.app.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.jsbridge.JsBridge;
import app.market.handler.CheckInBackKeyListener;
import app.market.handler.CheckInCallback;
import markethelper.CheckInWebViewClient;

import com.app.common.webview.LiveWebView;
import com.app.user.fra.BaseFra;
import com.europe.live.R;

public class CheckInFragment extends BaseFra {

    public android.view.View rootView;
    public LiveWebView webView;
    public JsBridge jsBridge;
    public String url;
    public ProgressBar progressBar;

    @Nullable
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built only once; later calls reuse the same root and web view and do not reload the
        // page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_check_in_webview, container, false);
            webView = LiveWebView.createWebView(act);
            // If the web view cannot be created, the layout is returned with no web content and no
            // bridge.
            if (webView != null) {
                // -1 is MATCH_PARENT, so the web view fills its container in both directions.
                android.view.ViewGroup.LayoutParams layoutParam = new android.view.ViewGroup.LayoutParams(-1, -1);
                webView.setLayoutParams(layoutParam);
                ((FrameLayout) rootView.findViewById(R.id.web_view_container)).addView(webView);
                progressBar = rootView.findViewById(R.id.check_in_progress);
                jsBridge = new JsBridge(getActivity(), webView);
                jsBridge.setOnJSCallBack(new CheckInCallback(this));
                // Page scripts call the bridge through the global name android.
                webView.addJavascriptInterface(jsBridge, "android");
                // A null or empty url loads nothing. Setting url later has no effect here.
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
                webView.setWebViewClient(new CheckInWebViewClient(this));
                webView.setOnKeyListener(new CheckInBackKeyListener(this));
            }
        }
        return rootView;
    }

    public String signInAction = "signin";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view's cache and history are cleared and then it is destroyed. The bridge
        // callback is set to null so script calls no longer reach this fragment.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        if (jsBridge != null) {
            jsBridge.setOnJSCallBack(null);
            jsBridge = null;
        }
    }

}
