/*
 * Full-screen dialog that hosts a LiveWebView with a JavaScript bridge and loads a host-checked
 * URL. newInstance rejects a dead activity or an empty URL, and sets url after the constructor has
 * built the web view and bridge. The caller then uses setAutoLoad: true shows the dialog once and
 * onCreate attaches the web view and loads the URL, while false loads the URL into the unattached
 * web view without showing it. Any dismissal marks dismissed, forwards to the caller's listener
 * and releases the web view and bridge; after that, loading and font calls do nothing.
 */
package com.app.notification;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.context.AppState;
import com.app.http.check.HostCheckManager;
import app.notification.listener.H5DialogJsBridge;
import app.notification.listener.H5DialogKeyListener;
import app.notification.listener.H5DialogLoadErrTask;
import app.notification.listener.H5DialogWebChromeClient;
import app.config3.H5JsBridge;
import jsbridge.JsBridgeConfig;
import jsbridge.JsBridgeFactory;
import app.jsbridge.JsBridge;
import livecore.LiveJsBridgeFactory;
import app.logging.MainHandler;

import com.app.common.webview.LiveWebView;
import com.app.live.activity.UpLiveActivity;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.ralviria.recordlib.service.util.KewlLiveLogger;


import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class H5Dialog extends LMDialogProxy {
    public Activity activity;
    public boolean autoLoad = true;
    public LiveWebView webView;
    public FrameLayout webViewContainer;

    public ProgressBar loadingProgress;

    public String url;
    public AtomicBoolean hasShown = new AtomicBoolean(false);
    public AtomicBoolean dismissed = new AtomicBoolean(false);
    public WebChromeClient.CustomViewCallback customViewCallback;
    public View customView;
    public DialogInterface.OnDismissListener dismissListener;

    public H5JsBridge jsBridge;

    /**
     * Treats the dialog as unusable when it has no activity or when an UpLiveActivity is closing
     * its live (isBusy()).
     */
    public static boolean isActivityInvalid(H5Dialog dialog) {
        Activity activity = dialog.activity;
        return activity == null || (activity instanceof UpLiveActivity && ((UpLiveActivity) activity).isBusy());
    }

    public String dialogTag = "otherH5";

    public H5Dialog(Activity activity) {
        super(activity);
        // The internal dismiss listener is installed on the superclass once. The overridden
        // setOnDismissListener only stores the caller's listener, which this one forwards to, so
        // the cleanup runs on every dismissal.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissed.set(true);
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                releaseWebView();
            }
        });
        this.activity = activity;
        this.webView = LiveWebView.createWebView(AppState.application.getApplicationContext());
        // When the web view cannot be created the dialog closes itself right away, and onCreate
        // skips all view setup because webView stays null.
        if (this.webView == null) {
            closeDialog();
            return;
        }
        this.webView.requestFocus();
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        JsBridgeFactory factory = JsBridgeConfig.getInstance().factory;
        // Construction fails here unless the configured bridge factory is a non-null
        // LiveJsBridgeFactory.
        Objects.requireNonNull((LiveJsBridgeFactory) factory);
        jsBridge = new JsBridge(this.activity, this.webView);
        jsBridge.setOnJSCallBack(new H5DialogJsBridge(this));
        // Page scripts reach the bridge through the global name android.
        this.webView.addJavascriptInterface(jsBridge, "android");
        this.webView.setListener(new H5DialogWebChromeClient(this));
    }

    /**
     * Posts an H5DialogLoadErrTask for the dialog to the main thread; a null dialog throws here,
     * before anything is posted.
     */
    public static void postTask(H5Dialog dialog) {
        Objects.requireNonNull(dialog);
        MainHandler.post(new H5DialogLoadErrTask(dialog));
    }

    /**
     * Returns null rather than a dialog when the activity is missing, destroyed or finishing, or
     * when the URL is null or empty.
     */
    public static H5Dialog newInstance(Activity activity, String url) {

        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        H5Dialog dialog = new H5Dialog(activity);
        dialog.url = url;

        return dialog;
    }

    /**
     * With true the dialog is shown and loading waits for onCreate; with false the URL is loaded
     * now, so url must already be set.
     */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        if (autoLoad) {
            showIfAllowed();
        } else {
            loadHostCheckedUrl();
            log("showH5Dialog", "isClick = " + false + " url = " + url);
        }
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = dialogTag;
        builder.setContentLayout(R.layout.dialog_h5_fullscreen);
        builder.alpha = 0.0F;
        builder.dimAmount = R.style.share_dialog_anim;
        return builder.build();
    }

    @Override
    public void onCreate() {
        DialogWindowHelper dialogWindowHelper = (DialogWindowHelper) this.getDialogHelper();
        dialogWindowHelper.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindowHelper.getContentView().setBackgroundColor(Color.TRANSPARENT);
        if (webView != null) {
            findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog();
                }
            });
            loadingProgress = (ProgressBar) findViewById(R.id.progress_loading);
            loadingProgress.setVisibility(View.GONE);
            webViewContainer = (FrameLayout) findViewById(R.id.webViewContainer);
            webViewContainer.addView(webView);
            // addView gives the web view layout params, which are then widened to fill the
            // container.
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // When autoLoad is false the URL was already loaded in setAutoLoad, so it is not
            // loaded a second time here.
            if (autoLoad) {
                loadHostCheckedUrl();
            }

            setOnKeyListener(new H5DialogKeyListener(this));
        }
    }

    /**
     * Stores the listener instead of passing it to the superclass, so the constructor's cleanup
     * listener is never replaced.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Detaches the web view from its parent before destroying it, and nulls both fields. Repeated
     * calls, such as the pair made by closeDialog and the dismiss listener, therefore do nothing
     * the second time.
     */
    public final void releaseWebView() {
        if (webView != null) {
            webView.removeAllViews();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        if (jsBridge != null) {
            jsBridge.setOnJSCallBack(null);
            jsBridge = null;
        }
    }

    /**
     * Exceptions from dismiss or release are printed rather than thrown to the caller.
     */
    public void closeDialog() {
        try {
            dismissed.set(true);
            dismiss();
            releaseWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showIfAllowed() {
        log("doShow", "isDestroyed = " + (this.activity == null ? "null" : this.activity.isDestroyed()) + " isFinishing = " + (this.activity == null ? "null" : this.activity.isFinishing()) + "hasShow = " + hasShown.get());
        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing()) {
            // The flag flips before show, so the dialog is shown at most once per instance, and a
            // show that throws is not retried.
            if (hasShown.compareAndSet(false, true)) {
                try {
                    this.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void loadHostCheckedUrl() {
        // Nothing loads once the web view has failed to be created or has been released.
        if (webView == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.url)) {
            // Swap the first replaced host found in the url for its replacement host (only the
            // first match in set iteration order is replaced).
            String url = HostCheckManager.replaceUrl(this.url);
            // The replaced URL is kept local; the url field stays as it was given.
            webView.loadUrl(url);
        }
    }

    public final void log(String tag, String text) {
        // Every tag is prefixed with FullScreenH5Dialog:: for the logger.
        KewlLiveLogger.log("FullScreenH5Dialog::" + tag, text);
    }

    public void onFontSwitch(String fontName) {
        if (jsBridge != null) {
            jsBridge.switchFontAndBack(null);
        }
    }
}
