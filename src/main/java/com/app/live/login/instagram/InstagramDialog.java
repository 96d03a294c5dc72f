/*
 * Full-screen dialog whose web view loads the Instagram authorize URL and watches its navigation.
 * When a page redirects to InstagramAuth.redirectUri with a non-empty code parameter, it starts
 * TokenExchangeTask for the owning InstagramAuth and closes itself. The title back button, key
 * code 4 and page load errors report failure through the listener and close the dialog. A progress
 * dialog covers each page load while the host activity is alive. The listener passed in must be an
 * InstagramAuth.DialogListener, because every callback casts to it.
 */
package com.app.live.login.instagram;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.context.AppState;
import app.logging.ThreadPools;
import app.web.BaseDialogTask;
import app.task.queue.UrlParser;

import com.app.common.webview.LiveWebView;
import com.app.live.login.R;

public class InstagramDialog extends Dialog {
    public interface AuthListener {
    }

    public String authUrl = null;
    public Context context = null;
    public AuthListener listener = null;
    public ProgressDialog progressDialog = null;
    public LiveWebView webView = null;
    public LinearLayout rootLayout = null;
    private static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(-1, -1);
    public static final String TAG = InstagramDialog.class.getCanonicalName();

    public InstagramDialog(Context context, String str, AuthListener authListener) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        this.authUrl = str;
        this.listener = authListener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Built here rather than in the constructor, so it exists only after onCreate; the page
        // callbacks rely on it.
        this.progressDialog = new ProgressDialog(getContext());
        this.progressDialog.requestWindowFeature(1);
        this.progressDialog.setMessage("Loading...");
        getWindow().setGravity(119);
        this.rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_instagram_login, null);
        // The title back button cancels: it sends an error to the listener, reports to the probe,
        // then dismisses.
        this.rootLayout.findViewById(R.id.img_instagram_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InstagramAuth.DialogListener) InstagramDialog.this.listener).onError("instagram login cancel");
                AppState.reportBugProbe(500, 5, "00001, instagram login cancel");
                InstagramDialog.this.dismiss();
            }
        });
        // If no web view could be created, the dialog is already dismissed and no content is
        // added.
        if (!setUpWebView((FrameLayout) this.rootLayout.findViewById(R.id.web_instagram_login))) {
            return;
        }
        addContentView(this.rootLayout, new FrameLayout.LayoutParams(-1, -1));
        // All cookies are cleared, so the login page opens without cookies from an earlier
        // sign-in.
        android.webkit.CookieSyncManager.createInstance(getContext().getApplicationContext());
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        AppState.reportBugProbe(500, 5, "00001, acceptCookie : " + cookieManager.acceptCookie() + ", isPrivateBrowsingEnabled : " + this.webView.isPrivateBrowsingEnabled());
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 runs the same cancel path as the title button; the event is still passed to
        // the base class afterwards.
        if (i == 4) {
            ((InstagramAuth.DialogListener) this.listener).onError("instagram login cancel");
            AppState.reportBugProbe(500, 5, "00001, instagram login cancel");
            dismiss();
        }
        return super.onKeyDown(i, keyEvent);
    }

    // 返回 false 表示 WebView 创建失败，对话框已关闭
    private boolean setUpWebView(FrameLayout frameLayout) {
        // createWebView may return null; in that case the dialog closes itself and onCreate stops
        // its setup.
        this.webView = LiveWebView.createWebView(context);
        if (this.webView == null) {
            dismiss();
            return false;
        }
        this.webView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        // Navigation callbacks go to LoginWebViewClient, which watches for the redirect.
        this.webView.setListener(new LoginWebViewClient());
        this.webView.loadUrl(this.authUrl);
        frameLayout.addView(this.webView);
        return true;
    }

    public class LoginWebViewClient extends BaseDialogTask {
        public LoginWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            String tag = InstagramDialog.TAG;
            // Every navigation is reported to the probe, including the redirect that carries the
            // code.
            AppState.reportBugProbe(500, 5, "00001 shouldOverrideUrlLoading : " + str);
            // Only URLs that start with the redirect address are inspected. For example,
            // <redirect>?code=abc yields code abc, starts the token exchange on a named thread and
            // returns true, so the web view does not load the redirect itself.
            if (str.startsWith(InstagramAuth.redirectUri)) {
                try {
                    String code = new UrlParser(str).getParam("code");
                    if (!TextUtils.isEmpty(code)) {
                        InstagramAuth owner = ((InstagramAuth.DialogListener) InstagramDialog.this.listener).getOwner();
                        ThreadPools.startThread(new TokenExchangeTask(owner, code), "Thread_Instagram_GetToken", 0);
                        InstagramDialog.this.dismiss();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Any other URL, or a redirect without a code, is left to the web view.
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            String tag2 = InstagramDialog.TAG;
            String tag = InstagramDialog.TAG;
            super.onPageStarted(webView, str, bitmap);
            // The progress dialog is shown only while the context is an activity that is not
            // finishing, so it never shows for a non-activity context.
            if (InstagramDialog.this.context instanceof Activity) {
                Activity activity = (Activity) InstagramDialog.this.context;
                if (!activity.isFinishing()) {
                    InstagramDialog.this.progressDialog.show();
                }
            }
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            String tag2 = InstagramDialog.TAG;
            String tag = InstagramDialog.TAG;
            super.onPageFinished(webView, str);
            // Uses the same activity check as onPageStarted, so each progress dialog shown there
            // can be dismissed here.
            if (InstagramDialog.this.context instanceof Activity) {
                Activity activity = (Activity) InstagramDialog.this.context;
                if (!activity.isFinishing()) {
                    InstagramDialog.this.progressDialog.dismiss();
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
            String tag2 = InstagramDialog.TAG;
            String tag = InstagramDialog.TAG;
            super.onReceivedError(webView, i, str, str2);
            ((InstagramAuth.DialogListener) InstagramDialog.this.listener).onError(str);
            AppState.reportBugProbe(500, 5, "00001 errorCode : " + i + ", description : " + str + ", failingUrl : " + str2);
            InstagramDialog.this.dismiss();
        }
    }
}
