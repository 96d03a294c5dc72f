/*
 * Hosts an H5 page in a rounded web view inside a dialog and connects the page to the app through
 * a JavaScript bridge. The constructor only stores the context, URL, title and close callback.
 * webView must be assigned before initWebView, which touches it first. initWebView builds the
 * bridge, exposes it to the page, and installs a web view listener that restyles the view as the
 * page loads. Both the bridge's close request and the listener's onClose end in the finish
 * callback.
 */
package app.rendabex.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.jsbridge.AppNavigator;
import app.config3.H5JsBridge;
import app.config3.SharedHolder;
import app.callback.DensityUtil;
import app.jsbridge.JsBridge;
import app.live.listener.FinishCallback;
import app.logging.MainHandler;
import app.web.BaseDialogTask;

import com.app.livesdk.R;
import com.app.view.RoundRectWebView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.Objects;

/**
 * 弹窗中的H5面板
 */
public class PkWebPanel {

    public RoundRectWebView webView;
    public Context context; //跳转上下文
    public H5JsBridge jsBridge; //h5桥
    /**
     * May be null; the listener's onClose below skips the call in that case.
     */
    public FinishCallback callback = null; //关闭回调
    public String url;
    public String title;
    public LMDialogItem dialogComponent;
    public View contentView;
    public View placeholderView;

    public PkWebPanel(Context context, String url, String title, FinishCallback callBack) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.callback = callBack;
    }

    /**
     * 初始化
     */
    @JavascriptInterface
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void initWebView() {
        webView.requestFocus();
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        AppNavigator navigator = SharedHolder.getInstance().store;
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        RoundRectWebView view = webView;
        // The navigator is only checked and cast here, never used: a navigator that is not
        // an AppNavigator makes this fail fast with ClassCastException, and a null one with
        // NullPointerException.
        Objects.requireNonNull((AppNavigator) navigator);
        //实例化H5跳转业务类，并传入上下文和webview对象
        jsBridge = new JsBridge(activity, view);
        //设置回调接口
        jsBridge.setOnJSCallBack(new H5JsBridge.JsCallback() {

            @Override
            public void closePage2(String data) {

                // The finish is posted through MainHandler instead of running inline, because
                // bridge methods called from page script through addJavascriptInterface run on a
                // WebView thread, not the UI thread.
                MainHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish();
                    }
                });

            }

            @Override
            public String getToken2() {
                return url;
            }
        });

        // Page scripts reach the bridge as window.android.
        webView.addJavascriptInterface(jsBridge, "android");

        webView.setListener(new BaseDialogTask() {

            @Override
            public void onClose() {
                // 关闭弹窗
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // While the page loads, the view shows the bottom-dialog background drawable.
                PkWebPanel.this.webView.setBackgroundResource(R.drawable.bg_dialog_webview_bottom);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once the page has loaded, the drawable is cleared and the view made transparent
                // so the page's own content shows. Corner radii are then applied: zero for the
                // first four entries and 10dp in pixels for the last four.
                PkWebPanel.this.webView.setBackgroundResource(0);
                PkWebPanel.this.webView.setBackgroundColor(Color.TRANSPARENT);
                float radii[] = new float[]{0f, 0f, 0f, 0f, DensityUtil.dp2px(10.0F), DensityUtil.dp2px(10.0F), DensityUtil.dp2px(10.0F), DensityUtil.dp2px(10.0F)};
                PkWebPanel.this.webView.setRadiusArray(radii);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }
}
