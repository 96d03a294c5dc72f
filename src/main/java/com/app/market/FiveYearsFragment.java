/*
 * Hosts a web page in a LiveWebView that exposes a JsBridge to scripts under the name "android".
 * The view is built once and cached in rootView, and url is loaded only at that point, so it must
 * be set before the first onCreateView. onDestroy clears the WebView's cache and history, destroys
 * it and detaches the bridge callback.
 */
package com.app.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.jsbridge.JsBridge;
import app.market.handler.FiveYearsBackKeyListener;
import app.market.handler.FiveYearsWebViewClient;

import com.app.common.webview.LiveWebView;
import com.app.user.fra.BaseFra;
import com.europe.live.R;

public class FiveYearsFragment extends BaseFra {
	public JsBridge jsBridge;
	public LiveWebView webView;
	public View rootView;
	public String url;
	public boolean shown;

	@Override
	public boolean isShow() {
		// Reports the shown flag, which this class never assigns itself.
		return shown;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.fra_check_in_webview, parent, false);
			webView = LiveWebView.createWebView(act);
			// createWebView can return null, in which case only the inflated layout is shown, with
			// no page, bridge or listeners.
			if (webView != null) {
				webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
				((FrameLayout) rootView.findViewById(R.id.web_view_container)).addView(webView);
				ProgressBar loadingBar = (ProgressBar) this.rootView.findViewById(R.id.check_in_progress);
				jsBridge = new JsBridge(getActivity(), webView);
				webView.addJavascriptInterface(jsBridge, "android");
				// An empty or null url leaves the WebView blank.
				if (!TextUtils.isEmpty(url)) {
					webView.loadUrl(url);
				}
				webView.setWebViewClient(new FiveYearsWebViewClient(this, loadingBar));
				webView.setOnKeyListener(new FiveYearsBackKeyListener(this));
			}
		}

		return this.rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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
