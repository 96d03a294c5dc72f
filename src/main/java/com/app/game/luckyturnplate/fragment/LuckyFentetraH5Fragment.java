/*
 * Shows a web page inside a dialog. onCreate binds the content view, sets up the WebView and its
 * JavaScript bridge, and then either loads url with rid and plateId appended or closes right away
 * when url is empty. The dialog can close three ways: an empty url, the page's closePage2
 * callback, or the web view listener's onClose. Each casts closeListener to FentetraCloseListener
 * and calls close. onDestroy clears the listener so later callbacks do nothing.
 */
package com.app.game.luckyturnplate.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import fentetra.FentetraCloseListener;
import app.config3.H5JsBridge;
import jsbridge.JsBridgeFactory;
import jsbridge.JsBridgeConfig;
import app.callback.DensityUtil;
import app.web.BaseDialogTask;
import app.jsbridge.JsBridge;
import livecore.LiveJsBridgeFactory;

import com.app.livesdk.R;
import com.app.livesdk.databinding.FragmentLuckyFentetraH5Binding;
import com.app.view.RoundRectWebView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.Objects;

public class LuckyFentetraH5Fragment extends LMDialogFragmentProxy {

    public String title;
    public String url;
    public String rid;
    public String plateId;
    public FragmentLuckyFentetraH5Binding binding;
    public H5JsBridge webBridge;
    /**
     * Bound to the looper of the thread that builds the fragment. closePage2 posts through it, so
     * the close runs there rather than on the caller's thread.
     */
    public Handler uiHandler = new Handler(Looper.myLooper());
    public CloseListener closeListener;

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder(context);
        // The dialog's id is the title, so title should be set before the dialog is created.
        baseBuilder.id = title;
        baseBuilder.setContentLayout(R.layout.fragment_lucky_fentetra_h5);
        LMDialogItem.Builder builder = new LMDialogItem.Builder(baseBuilder, 2);
        builder.touchEnabled = false;
        return builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.bind(((DialogWindowHelper)getDialogHelper()).getContentView());

        // Must follow the bind, because initWebView reads binding.webView. It also runs before
        // loadUrl, so the bridge exists when the page starts.
        initWebView();
        // With no url the dialog closes at once. The closeListener is assumed to be a
        // FentetraCloseListener; any other type throws ClassCastException.
        if (TextUtils.isEmpty(url)) {
            if (closeListener != null) {
                ((FentetraCloseListener) closeListener).close();
            }
        } else {
            // Example: a url "a/b" with rid R and plateId P becomes "a/b?rid=R&plateId=P". A url
            // that already has "?" gets "&rid=" instead. The values are concatenated without
            // encoding, and a null one appears as "null".
            String wurl = url + (url.contains("?") ? "&rid=" : "?rid=") + rid + "&plateId=" + plateId;
            binding.webView.loadUrl(wurl);
        }
    }

    @JavascriptInterface
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void initWebView() {

        //获取焦点
        binding.webView.requestFocus();
        // The first four radii are 10 dp and the last four are 0.
        float[] rounds = {DensityUtil.dpToPx(10), DensityUtil.dpToPx(10), DensityUtil.dpToPx(10), DensityUtil.dpToPx(10), 0, 0, 0, 0};
        binding.webView.setRadiusArray(rounds);
        // The page starts on a translucent black background, which onPageFinished replaces with a
        // transparent one.
        binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        binding.webView.setBackgroundColor(Color.parseColor("#b3000000"));

        JsBridgeFactory factory = JsBridgeConfig.getInstance().factory;
        Activity activity = (Activity) mContext;
        RoundRectWebView webView = binding.webView;
        // The cast throws if the configured factory is not a LiveJsBridgeFactory, and
        // requireNonNull throws if it is null. The factory is not used after this check.
        Objects.requireNonNull((LiveJsBridgeFactory) factory);
        // The bridge is kept in webBridge for the callbacks and exposed to the page's scripts
        // under the name "android".
        JsBridge jsBridge = (JsBridge) (webBridge = new JsBridge(activity, webView));

        binding.webView.addJavascriptInterface(jsBridge, "android");

        webBridge.setOnJSCallBack(new H5JsBridge.JsCallback() {
            @Override
            public void closePage2(String wkey) {
                uiHandler.post(() -> {
                    if (closeListener != null) {
                        ((FentetraCloseListener) closeListener).close();
                    }
                });
            }

            @Override
            public String getToken2() {
                return url;
            }

        });

        binding.webView.setListener(new BaseDialogTask() {
            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                binding.webView.setBackgroundColor(0);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                super.onReceivedError(webView, i, str, str2);
            }

            @Override
            public void onClose() {
                if (closeListener != null) {
                    ((FentetraCloseListener) closeListener).close();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener makes close requests that arrive after destruction do nothing.
        closeListener = null;
    }

    /**
     * Declares no methods; every close path casts it to FentetraCloseListener before calling
     * close.
     */
    public interface CloseListener {
    }

}
