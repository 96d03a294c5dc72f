/*
 * Opens the gift web page over the dialog when the more button is tapped. The first tap finds the
 * web view, loads the page and wires the JS bridge, page client and key listener to the dialog.
 * Each later tap only shows the view again.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.app.Activity;
import android.view.View;

import app.config2.UrlConfig;
import jsbridge.JsBridgeFactory;
import jsbridge.JsBridgeConfig;
import app.jsbridge.JsBridge;
import livecore.LiveJsBridgeFactory;

import com.app.common.webview.LiveWebView;
import com.app.livesdk.R;

import brilatia.BrilaTiaBackKeyListener;
import brilatia.BrilaTiaWebCallback;
import brilatia.GiftWebViewClient;

import java.util.Objects;

class BrilaTiaDialog$7 implements View.OnClickListener {
    public final BrilaTiaDialog dialog;

    public BrilaTiaDialog$7(BrilaTiaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The web view and bridge are built only once per dialog, because dialog.webView stays set
        // after the first tap; onDestroy only hides the view and does not clear it.
        if (dialog.webView == null) {
            dialog.webView = (LiveWebView) dialog.findViewById(R.id.weblayout);
            dialog.webView.setBackgroundColor(-16777216);
            String url = UrlConfig.hostUrl() + "/app/gift/dist/index.html";
            dialog.webView.loadUrl(url);
            JsBridgeFactory factory = JsBridgeConfig.getInstance().factory;
            Activity activity = (Activity) dialog.context;
            LiveWebView webView = dialog.webView;
            // The cast and null check fail fast: a missing factory throws a NullPointerException,
            // and a factory of another type throws a ClassCastException. The result is unused.
            Objects.requireNonNull((LiveJsBridgeFactory) factory);
            dialog.jsBridge = new JsBridge(activity, webView);
            dialog.jsBridge.setOnJSCallBack(new BrilaTiaWebCallback(dialog));
            // Page scripts reach the bridge through the global name "android". The bridge is
            // registered after loadUrl, so it may not be there for the page's first scripts.
            dialog.webView.addJavascriptInterface(dialog.jsBridge, "android");
            dialog.webView.setWebViewClient(new GiftWebViewClient(dialog));
            dialog.webView.setOnKeyListener(new BrilaTiaBackKeyListener(dialog));
        }
        dialog.webView.setVisibility(View.VISIBLE);
    }
}
