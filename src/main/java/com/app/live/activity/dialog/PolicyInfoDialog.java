/*
 * Shows a fixed-size policy dialog that cannot be cancelled; its body is a web page and its two
 * buttons record consent. onCreate sizes the window, sets up the WebView, loads url (or
 * updateDialogUrl when url is empty) and reports act 3. Agree disables both buttons, sends the
 * choice through UserSwitchConfigSync with a PolicyResultListener and reports act 1. Disagree
 * shows one confirmation alert at a time and reports act 2. The back key only steps back through
 * web history.
 */
package com.app.live.activity.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.jsbridge.JsBridge;
import app.live.flavor.LoginFlowHandler;
import app.analytics.EventReporter;
import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;
import app.dialog4.PolicyCancelListener;
import app.dialog4.PolicyDismissListener;
import app.dialog4.PolicyResultListener;
import app.push.config.UserSwitchConfigSync;
import app.report.ReportBridge;
import app.report.impl.ReportBridgeImpl;
import app.sdk.LiveSdkConfig;

import com.app.common.webview.LiveWebView;
import com.app.live.uicommon.R;
import com.app.security.util.CustomAlertDialog;
import com.app.user.account.AccountManager2;
import com.app.util.UserUtils;

import java.util.Objects;
import app.config2.UrlConfig;

public class PolicyInfoDialog extends MemoryDialog implements View.OnClickListener {
    public Context context;
    public TextView agreeTextView;
    public TextView disagreeTextView;
    public LiveWebView webView;
    public CustomAlertDialog policyDialog;
    public Handler handler = new Handler(Looper.getMainLooper());
    public String url;
    public String showId;
    /**
     * Built once in the static block: the host from UrlConfig, then the protocol page path ending
     * in a question mark, then the area and language query from UserUtils.
     */
    public static final String updateDialogUrl;
    public String disagreeText;
    public String agreeText;

    static {
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.hostUrl()).append("/protocol/updatedialog.html?");
        updateDialogUrl = builder.append(UserUtils.getAreaLanguageQuery()).toString();
    }

    @Override
    public void onBackPressed() {
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * disagreeText and agreeText replace the button labels only when they are non-empty. An empty
     * url falls back to updateDialogUrl in onCreate.
     */
    public PolicyInfoDialog(@NonNull Context context, String url, String showId, String disagreeText, String agreeText) {
        super(context, R.style.christmasResultDialog);
        this.context = context;
        this.url = url;
        this.showId = showId;
        this.disagreeText = disagreeText;
        this.agreeText = agreeText;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_policy_info);
        agreeTextView = findViewById(R.id.agree_tv);
        disagreeTextView = findViewById(R.id.disagree_tv);
        webView = findViewById(R.id.web_view);
        if (!TextUtils.isEmpty(disagreeText)) {
            disagreeTextView.setText(disagreeText);
        }
        if (!TextUtils.isEmpty(agreeText)) {
            agreeTextView.setText(agreeText);
        }
        agreeTextView.setOnClickListener(this);
        disagreeTextView.setOnClickListener(this);
        // Back presses and outside taps do not cancel the dialog, so the user has to pick agree or
        // disagree.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            params.x = 0;
            params.y = 0;
            // The window is 288 by 300 dp, converted to pixels by DensityUtil and centered with no
            // offset.
            params.width = DensityUtil.dp2px(288.0F);
            params.height = DensityUtil.dp2px(300.0F);
            
            window.setAttributes(params);
        }
        // The web view is configured before loadUrl, so the JavaScript bridge and clients are in
        // place for the first page.
        initWebView();
        if (TextUtils.isEmpty(url)) {
            url = updateDialogUrl;
        }
        webView.loadUrl(url);
        // act 3 marks the dialog being shown. onClick sends 1 for agree and 2 for disagree.
        reportAuthorize(showId, 3);
    }
    
    @JavascriptInterface
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWebView() {
        webView.requestFocus();
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
        // JsBridge needs an Activity and is exposed to page scripts under the name android. With
        // any other kind of context, the page gets no bridge.
        if (context instanceof Activity) {
            JsBridge bridge = new JsBridge((Activity) context, webView);
            webView.addJavascriptInterface(bridge, "android");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.agree_tv) {
            // Both buttons are disabled before the request is sent, so repeated taps cannot send
            // it again.
            agreeTextView.setEnabled(false);
            disagreeTextView.setEnabled(false);
            UserSwitchConfigSync.postRequest(showId, new PolicyResultListener(this));
            reportAuthorize(showId, 1);
        } else if (id == R.id.disagree_tv) {
            // A new alert is built only when none exists or the previous one is no longer showing,
            // so rapid taps do not stack alerts. The reports below still run on every tap.
            Dialog shownDialog = policyDialog;
            if (shownDialog == null || !shownDialog.isShowing()) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
                builder.setMessage(R.string.policy_tips_dialog_content);
                builder.setPositiveButton(R.string.ok, new PolicyCancelListener(this));
                policyDialog = builder.create();
                policyDialog.setCancelable(false);
                policyDialog.setCanceledOnTouchOutside(false);
                // PolicyCancelListener handles the alert's OK button and PolicyDismissListener
                // handles the alert closing; both are given this dialog.
                policyDialog.dismissListener = new PolicyDismissListener(this);
                policyDialog.show();
            }
            reportAuthorize(showId, 2);
            ReportBridge reportBridge = LiveSdkConfig.getInstance().reportBridge;
            String userId = AccountManager2.INSTANCE.getUserId();
            // Requires the configured report bridge to be a non-null ReportBridgeImpl, and throws
            // otherwise, before the popup report below is sent.
            Objects.requireNonNull((ReportBridgeImpl) reportBridge);
            // Reports the disagree tap together with the loaded url and the current user id.
            app.jsbridge.AppHelper.reportFbPopWindow(2, 5, 3, url, userId);
        }
    }
    
    /**
     * Sends an lm_authorize event with showid (an empty string when it is null) and act boxed as
     * an Integer.
     */
    public static void reportAuthorize(String ShowId, int act) {
        EventReporter reporter = EventReporter.createDefault("lm_authorize");
        reporter.addParam("showid", ShowId != null ? ShowId : "");
        reporter.params.put("act", Integer.valueOf(act));
        reporter.send();
    }
}
