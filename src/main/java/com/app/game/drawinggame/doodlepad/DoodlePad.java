/*
 * Hosts a WebView drawing canvas loaded from a bundled HTML page and bridges it in both
 * directions. Java calls such as drawStroke2, drawContent2, setReadOnly2 and clearCanvas become
 * JavaScript evaluated in the page. The page calls back through the bridge methods, which forward
 * each string payload to the DoodlePadStatusListener set with setCallback. The webView field
 * exists only after onCreateView has run.
 */
package com.app.game.drawinggame.doodlepad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import module.live.game.drawing.DoodlePadListener;
import module.live.game.drawing.doodle.DoodlePadStatusListener;

import com.app.common.webview.LiveWebView;
import com.app.game.drawinggame.DrawingGameController;
import com.app.user.fra.BaseFra;

import java.util.Locale;

import org.json.JSONObject;

public class DoodlePad extends BaseFra {
    public WebView webView;
    public PadListener listener;
    /**
     * Set true by onPageFinished and never set back to false here, so once the first load finishes
     * it stays true across reloadPage calls.
     */
    public boolean pageLoaded;
    /**
     * Receives page events and load status; every forwarding path checks it for null, so events
     * that arrive while it is unset are dropped.
     */
    public DoodlePadStatusListener callback = null;

    /**
     * Has no members of its own; the touch handler casts the listener to DoodlePadListener, so a
     * listener of any other type throws on the first touch-down.
     */
    public interface PadListener {

    }

    public void setListener(PadListener listener) {
        this.listener = listener;
    }

    public void drawStroke2(String obj, ValueCallback<String> callback) {
        if (webView == null) {
            return;
        }
        // JSONObject.quote turns obj into an escaped JS string literal, so {"x":1} becomes
        // drawStroke("{\"x\":1}") and the page receives text, not an object. The ValueCallback
        // parameter shadows the callback field and receives the script's result.
        String js = String.format("drawStroke(%s)", JSONObject.quote(obj));
        webView.evaluateJavascript(js, callback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // LiveWebView.createWebView may return null; then the fragment has no view and every later call
        // returns early on the null check.
        webView = LiveWebView.createWebView(inflater.getContext());
        if (webView == null) {
            return null;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        webView.loadUrl("file:///android_asset/doodlepad/DoodlePad.html");
        // Exposes this fragment's @JavascriptInterface methods to page script under the name
        // AndroidMessageHandler.
        webView.addJavascriptInterface(this, "AndroidMessageHandler");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
               // This runs on every finished load, reloads included, so the status callback can
               // fire more than once.
               pageLoaded = true;
               if (callback != null) {
                   callback.onStatusChanged(DoodlePad.this, true);
               }
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (DoodlePad.this.listener != null) {
                        ((DoodlePadListener) listener).controller.isInteractionAllowed();
                    }
                }
                // Returning false leaves the event unconsumed, so the WebView still gets the touch
                // for drawing.
                return false;
            }
        });
        return webView;
    }

    /**
     * Page script calls this bridge method, like the three below, on a WebView background thread
     * rather than the UI thread; the raw string goes unchanged to the matching listener method.
     */
    @JavascriptInterface
    public void onJSColorChanged(String obj) {
        if (callback != null) {
            callback.onDoodleSync(DoodlePad.this, obj);
        }
    }

    @JavascriptInterface
    public void onJSContentChanged(String obj) {
        if (callback != null) {
            callback.onContentUpdate(DoodlePad.this, obj);
        }
    }

    @JavascriptInterface
    public void onJSExectueCommand(String obj) {
        if (callback != null) {
            callback.onCommandUpdate(DoodlePad.this, obj);
        }
    }

    @JavascriptInterface
    public void onJSStrokeChanged(String obj) {
        if (callback != null) {
            callback.onStrokeUpdate(DoodlePad.this, obj);
        }
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    public void reloadPage() {
        if (webView == null) {
            return;
        }
        webView.loadUrl("file:///android_asset/doodlepad/DoodlePad.html");
    }

    public void setReadOnly2(int i) {
        if (webView == null) {
            return;
        }
        // Locale.US keeps %d as ASCII digits whatever the device locale; i = 1 gives
        // setReadOnly(1).
        String js = String.format(Locale.US, "javascript:setReadOnly(%d)", i);
        webView.evaluateJavascript(js, null);
    }

    public void setCallback(DoodlePadStatusListener callback) {
        this.callback = callback;
    }

    /**
     * retainLayers is a boxed Boolean, so null throws when the if unboxes it; true sends clear(1),
     * false sends clear(0).
     */
    public void clearCanvas(Boolean retainLayers) {
        if (webView == null) {
            return;
        }
        String js;
        if (retainLayers) {
            js = "clear(1)";
        } else {
            js = "clear(0)";
        }
        webView.evaluateJavascript(js, null);
    }

    public void drawContent2(String obj, ValueCallback<String> callback) {
        if (webView == null) {
            return;
        }
        String js = String.format("drawContent(%s)", JSONObject.quote(obj));
        webView.evaluateJavascript(js, callback);
    }
}
