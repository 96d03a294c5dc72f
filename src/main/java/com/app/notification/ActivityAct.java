/*
 * Hosts a web page in a LiveWebView and connects it to native features. Static launch helpers pack
 * the url and display options into Intent extras, and onCreate reads them back, builds the title
 * bar and its click handlers, attaches the web view and JavaScript bridge, loads the url, adds the
 * share fragment and may start two recharge flows depending on group membership and account
 * settings. The page calls back through the bridge, whose JsCallback methods post their work
 * through MainHandler, while onActivityResult routes payment, file-chooser and other results back
 * into the page. onDestroy tears down the web view, bridge, handler and both recharge managers.
 */
package com.app.notification;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recharge3.PayProcess;
import com.app.common.http.HttpManager;
import com.app.common.webview.LiveWebView;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.activity.BaseActivity;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.pay.listener.PayStatusListner;
import com.app.user.account.AccountManager2;
import com.app.util.AppSessionListener;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.BonusQueueManager;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;
import com.zentetec.basepaylibrary.pay.PayController;
import app.config2.NoOpValueCallback;
import app.config2.UrlConfig;
import app.context.AppState;
import app.global.CountryCodes;
import logging.LogUtils;
import app.recharge.group.GroupRechargeManager;
import app.config3.H5JsBridge;
import app.config3.SharedHolder;
import app.jsbridge.ActivityCallback;
import app.jsbridge.AppConfig;
import app.jsbridge.AppNavigator;
import app.jsbridge.JsBridge;
import app.notification.listener.ActivityJsBridge;
import app.notification.listener.ActivityListener;
import app.notification.listener.ActivityTouchListener;
import app.notification.listener.ActivityWebChromeClient;
import app.notification.listener.BonusTaskCallback;
import app.notification.listener.RechargeResultListener;
import app.notification.listener.ReloadRunnable;
import app.logging.MainHandler;
import app.live.moderation.VerifyDialogController;
import app.pay.core.BasePayHelper;
import app.recharge2.GroupRechargePayManager;
import app.recharge2.JsRechargePayManager;
import app.common.helper.AppHelper;
import app.live.request2.RedPacketGrabRequest;
import app.pay.CommonUtils2;
import app.web.LocalH5Resolver;
import app.web.WebCacheUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAct extends BaseActivity {

    public static final String verifiedCriteriaUrl = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/activity/2016/verified-user-criteria/");

    /**
     * The field is static final, so the language code is read once when the class loads; a later
     * locale change does not alter this url.
     */
    public static final String faqUrl = UrlConfig.hostUrl() + "/app/faq/index.html?"
            + "lang=" + CountryCodes.getIsoCode().toLowerCase();

    /**
     * The activity page opened when no address is given (the session listener's openActivityPage
     * with an empty url). No such page is named anywhere in the tree, so it is empty.
     */
    public static final String DEFAULT_URL = "";
    /**
     * The web page a room link opens for its path (AppActionDispatcher.openWebPage): no host or
     * route for it is named anywhere, so the page is the path the caller passes, on the test server
     * as on the live one.
     */
    public static final String URL_FORMAT = "%s";
    /**
     * Identical to URL_FORMAT: the only placeholder is the value passed in.
     */
    public static final String DEBUG_URL_FORMAT = "%s";

    /**
     * Filled with a group id through the %s placeholder; it differs from kingdomTaskUrl only by
     * the host=test query parameter. Neither field is final.
     */
    public static String kingdomTaskTestUrl = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/kingdom-task/dist/index.html?host=test&gid=%s");

    public static String kingdomTaskUrl = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/kingdom-task/dist/index.html?gid=%s");

    /**
     * Read from the "url" extra in onCreate. When it is null or empty, onCreate returns before any
     * web view exists, so webView stays null.
     */
    public String url;
    /**
     * Becomes null when the intent has no title_text extra, because getStringExtra returns null
     * for a missing key.
     */
    public String titleContent = "";
    public boolean hideTitleBar = false;
    /**
     * When true, the close button is made INVISIBLE, so it keeps its space in the layout.
     */
    public boolean hideCloseBar = false;
    /**
     * When true, the title bar is hidden and a separate back control with its own handler is shown
     * instead.
     */
    public boolean singleBack = false;
    public LinearLayout titleBar;
    public BaseImageView closeButton;
    public LMCommonImageView shareButton;

    /**
     * Null when url is empty, when createWebView returns null, and after onDestroy; most uses
     * check for null first.
     */
    public LiveWebView webView;
    /**
     * Never assigned in this class; handleShare ignores it while it is null or empty.
     */
    public String shareContent;
    public BonusReceiveTaskDialog bonusDialog;
    public Dialog dialog;
    /**
     * Separate from the inherited mainHandler that queues ReloadRunnable; onDestroy removes every
     * callback and message on it.
     */
    public Handler handler;
    public H5JsBridge jsBridge;
    public String pendingMessage = "";
    public String pendingData;
    /**
     * Script text stored by the bridge's updateH5Page2. It runs once as a javascript: url on the
     * next onResume and is then reset to empty.
     */
    public String pendingScript = "";
    public TextView titleText;
    public View overlayView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public FrameLayout webViewContainer;
    public JSShareFragment shareFragment;
    public int bottomBtnType = 0; // 0: none, 1: bottom button
    public View touchMask;
    public boolean shareSent = false;
    /**
     * onActivityResult consults this handler when the request code is not 10001 and either is not
     * 11001 or the web view is null. It receives the result only when onKeyEvent accepts the
     * request code.
     */
    public ActivityCallback resultHandler;
    public ViewGroup gameLoadingView;
    public boolean showLoading;
    /**
     * Kept so onDestroy can remove it from MainHandler if the 800 ms delay has not yet elapsed.
     */
    public Runnable payCallback;
    public GroupRechargePayManager groupRechargeDialog;
    public JsRechargePayManager giftRechargeDialog;
    public Parcelable hostInfo;

    /**
     * A value of 1 or 2 makes onCreate swap the bridge's callback for JsCallback; in
     * openLetterPage2 the value picks how the chat target is found.
     */
    public int source;
    public boolean purchaseMode = false;
    public String purchaseUid = "";
    public String purchaseName = "";

    /**
     * Passes single_back, so onCreate hides the title bar and shows the standalone back control
     * instead.
     */
    public static void launchSingleBack(Context context, String url, boolean isSingleBack) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityAct.class);
        intent.putExtra("url", url);
        intent.putExtra("single_back", isSingleBack);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Always shows the title bar with the given title; hideCloseBar true only makes the close
     * button invisible.
     */
    public static void launchWithTitle(Context context, String url, String title, boolean hideCloseBar) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityAct.class);
        intent.putExtra("url", url);
        intent.putExtra("hide_title_bar", false);
        intent.putExtra("title_text", title);
        intent.putExtra("hide_close_bar", hideCloseBar);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sets no title_text extra, so titleContent becomes null and the shown title bar gets null
     * text.
     */
    public static void launchWithTitleBar(Context context, String url, boolean hideTitleBar) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityAct.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("hide_title_bar", hideTitleBar);
        context.startActivity(intent);
    }

    /**
     * Starts the page from an Activity for a result, so no new-task flag is needed; the result
     * returns to that activity with requestCode.
     */
    public static void launchForResult(Activity activity, String url, boolean hideTitleBar, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ActivityAct.class);
        intent.putExtra("url", url);
        intent.putExtra("hide_title_bar", hideTitleBar);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the intent but does not start it; whatever flags BaseActivity.newIntent sets are
     * kept.
     */
    public static Intent getLaunchIntent(Context context, String url, boolean hideTitleBar) {
        Intent intent = BaseActivity.newIntent(context, ActivityAct.class);
        intent.putExtra("url", url);
        intent.putExtra("hide_title_bar", hideTitleBar);
        return intent;
    }

    /**
     * Same as launchWithTitle, but the hide_close_bar extra is absent, so the close button stays
     * visible.
     */
    public static void launchWithTitleText(Context context, String url, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityAct.class);
        intent.putExtra("url", url);
        intent.putExtra("hide_title_bar", false);
        intent.putExtra("title_text", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A source of 1 or 2 makes onCreate install JsCallback on the bridge in place of the default
     * callback.
     */
    public static void launchWithSource(Context context, String url, int source, boolean hideTitleBar) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivityAct.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("hide_title_bar", hideTitleBar);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * Calls the page's JavaScript function with the JSON text as its one string argument, as the
     * bridge answers a page's callback ("javascript:fn('json')"). Nothing runs without the web view.
     */
    public void loadUrl(String function, String json) {
        if (webView != null) {
            webView.loadUrl("javascript:" + function + "('" + json + "')");
        }
    }

    public void resetWebViewBackground() {
        if (webView == null) {
            return;
        }
        // Color.parseColor reads #FFFFFFFF as ARGB, so this is opaque white.
        webView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
    }

    @Override
    public boolean shouldAttachFloatingView() {
        // Only the community-policy page turns off the floating view; any other url returns true.
        return !TextUtils.equals(url, VerifyDialogController.COMMUNITY_POLICY_URL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 10011 with RESULT_OK and the action "action_pay", the page is told about the
        // finished recharge 800 ms later through MainHandler.
        if (requestCode == 10011 && resultCode == RESULT_OK && data != null) {
            if (TextUtils.equals(data.getAction(), "action_pay")) {
                payCallback = new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            // The list holds the single entry "10000". The loop builds "10000,",
                            // the trailing comma is cut, and the page receives
                            // javascript:onRechargeFinish(10000);.
                            ArrayList<String> productIds = new ArrayList<>();
                            productIds.add("10000");
                            StringBuilder builder = new StringBuilder("");
                            for (String productId : productIds) {
                                builder.append(productId + ",");
                            }
                            // drop the trailing separator
                            String ids;
                            if (builder.toString().endsWith(",")) {
                                ids = builder.subSequence(0, builder.length() - 1).toString();
                            } else {
                                ids = builder.toString();
                            }
                            webView.evaluateJavascript("javascript:onRechargeFinish(" + ids + ");", NoOpValueCallback.INSTANCE);
                        }
                    }
                };
                MainHandler.postDelayed2(payCallback, 800);
            }
        }
        // Every result, whatever its request code, is also forwarded to the group recharge's
        // PayController when the manager, its pay helper and that controller all exist.
        if (groupRechargeDialog != null) {
            BasePayHelper payManager = groupRechargeDialog.payManager;
            if (payManager != null) {
                PayController payController = payManager.payController;
                if (payController != null) {
                    payController.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        if (requestCode == 10001) {
            try {
                // Any exception thrown by this call is swallowed, so a failure here does not
                // interrupt result handling.
                WebCacheUtils.callJs(webView, "UpdateNewVIPCenter", null);
            } catch (Exception e) {
            }

        } else {
            // Request 11001 answers the web view's pending file chooser, but only while its
            // uploadCallback is set.
            if (webView != null && 11001 == requestCode) {
                // deliver the file chooser result to the page
                if (webView.uploadCallback != null) {
                    if (RESULT_OK == resultCode && data != null) {
                        data.getData();
                    }
                    // Result choice: RESULT_OK with no data sends pendingImageUri. With data, the
                    // clip data items are collected, but a non-null data string replaces them with
                    // one parsed uri. In every other case, including results that are not OK,
                    // pendingImageUri is sent, and it may itself be null. For example, two clip
                    // items plus a data string yield a one-element array.
                    Uri[] results = null;
                    if (RESULT_OK == resultCode) {
                        if (data == null) {
                            results = new Uri[]{webView.pendingImageUri};
                        } else {
                            String dataString = data.getDataString();
                            ClipData clipData = data.getClipData();
                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    results[i] = clipData.getItemAt(i).getUri();
                                }
                            }
                            if (dataString != null) {
                                results = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                    }
                    if (results == null) {
                        results = new Uri[]{webView.pendingImageUri};
                    }
                    webView.uploadCallback.onReceiveValue(results);
                    // Both fields are cleared after delivery, so the same callback is never
                    // answered twice.
                    webView.pendingImageUri = null;
                    webView.uploadCallback = null;
                }
            } else if (resultHandler != null
                    && resultHandler.onKeyEvent(requestCode)) {
                // Only reached when resultHandler's onKeyEvent accepts this request code.
                resultHandler.onActivityResult2(requestCode, resultCode,
                        data);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape makes the window fullscreen and portrait forces it not fullscreen; other
        // orientations leave the flags as they are. The opposite flag is cleared first, so both
        // are never set at once.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity);

        Intent intent = getIntent();
        // Missing boolean and int extras fall back to false or 0, while the string extras (url,
        // title text, purchase uid and name) become null.
        if (intent != null) {
            url = intent.getStringExtra("url");
            hideTitleBar = intent.getBooleanExtra("hide_title_bar", false);
            singleBack = intent.getBooleanExtra("single_back", false);
            titleContent = intent.getStringExtra("title_text");
            hideCloseBar = intent.getBooleanExtra("hide_close_bar", false);
            showLoading = intent.getBooleanExtra("show_loading", false);
            bottomBtnType = intent.getIntExtra("bottom_btn_type", 0);
            purchaseMode = intent.getBooleanExtra("EXTRA_PURCHACE", false);
            purchaseUid = intent.getStringExtra("EXTRA_PURCHACE_UID");
            purchaseName = intent.getStringExtra("EXTRA_PURCHACE_NAME");
            source = intent.getIntExtra("source", 0);
            hostInfo = intent.getParcelableExtra("hostinfo");
        }
        titleBar = (LinearLayout) findViewById(R.id.title);
        TextView mDebugTx = (TextView) findViewById(R.id.debug_txt);
        titleText = findViewById(R.id.title_text);
        if (CommonsSDK.isSecondaryFlavor()) {
            titleText.setTextColor(Color.parseColor("#FE6C00"));
        }
        // The standalone back control is wired to ActivityAct$1, which goes back through web
        // history before finishing.
        if (singleBack) {
            titleBar.setVisibility(View.GONE);
            BaseImageView singleBackLayer = (BaseImageView) findViewById(R.id.singleBack);
            singleBackLayer.setVisibility(View.VISIBLE);
            singleBackLayer.setOnClickListener(new ActivityAct$1(this));
        }
        // When the title bar is hidden, none of its handlers are set, so closeButton and
        // shareButton stay null.
        if (hideTitleBar) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleText.setText(titleContent);
            findViewById(R.id.left_area).setOnClickListener(new ActivityAct$2(this));
            closeButton = (BaseImageView) findViewById(R.id.close_btn);
            closeButton.setOnClickListener(new ActivityAct$3(this));
            if (hideCloseBar) {
                closeButton.setVisibility(View.INVISIBLE);
            }
            shareButton = (LMCommonImageView) findViewById(R.id.share_btn);

            shareButton.setOnClickListener(new ActivityAct$4(this));
        }

        // Without a url, only the title bar is set up. There is no web view, bridge, share
        // fragment, loading view or recharge flow, and onDestroy then skips the web view cleanup.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtils.appended(new StringBuilder("url : "), url, "ActivityAct");

        webViewContainer = (FrameLayout) findViewById(R.id.webViewContainer);
        // createWebView may return null. The bridge setup and page load below are then skipped,
        // but the share fragment and recharge flows still run.
        webView = LiveWebView.createWebView(this);

        if (webView != null) {
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webViewContainer.addView(webView);
            webView.setBackgroundColor(Color.parseColor("#F0DAB4"));
            webView.requestFocus();

            jsBridge = new JsBridge(this, webView);
            jsBridge.setOnJSCallBack(new ActivityJsBridge(this));

            // The bridge is exposed to page scripts as window.android.
            webView.addJavascriptInterface(jsBridge, "android");
            webView.setListener(new ActivityWebChromeClient(this));
        }

        touchMask = findViewById(R.id.touch_mask);
        // Only type 1 shows a button; any other non-zero value is ignored.
        if (bottomBtnType != 0) {
            if (1 == bottomBtnType) {

                Button bottomBtn = (Button) findViewById(R.id.bottomBtn);
                if (bottomBtn != null) {
                    bottomBtn.setVisibility(View.VISIBLE);

                    bottomBtn.setOnClickListener(new ActivityAct$6(this));
                }
            }
        }

        KewlLiveLogger.log("ActivityAct::initData", "mUrl: " + url);
        if (webView != null) {
            LocalH5Resolver.resolveLocalUrl(this, url);
            webView.loadUrl(url);
            // Replaces the #F0DAB4 background set above with white right after the load is
            // started.
            resetWebViewBackground();
            touchMask.setOnTouchListener(new ActivityTouchListener(this));
        }

        shareFragment = new JSShareFragment();
        Bundle args = new Bundle();
        args.putCharSequence("url", url);
        args.putCharSequence("title_text", titleContent);
        shareFragment.setArguments(args);
        // commitAllowingStateLoss lets the fragment be added even after state was saved; the
        // transaction may then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_share, shareFragment).commitAllowingStateLoss();

        // For source 1 or 2, JsCallback replaces the ActivityJsBridge callback set earlier, so
        // only one of them is active.
        boolean needShowCb = source == 1 || source == 2;
        if (needShowCb && jsBridge != null) {
            jsBridge.setOnJSCallBack(new JsCallback());
        }

        gameLoadingView = (ViewGroup) findViewById(R.id.game_loading_view);
        if (showLoading) {
            gameLoadingView.setVisibility(View.VISIBLE);
        }

        // Any earlier group manager is disposed before a new one is created and its payment
        // started, so at most one exists at a time.
        if (GroupRechargeManager.getInstance().hasJoinedGroup()) {
            if (groupRechargeDialog != null) {
                groupRechargeDialog.dispose();
                groupRechargeDialog = null;
            }
            groupRechargeDialog = new GroupRechargePayManager(this, 501, "H5拼团充值");
            groupRechargeDialog.listener = new RechargeResultListener(this);
            groupRechargeDialog.startPay();
        }

        int upUserForH5 = AccountManager2.INSTANCE.getSettings().returnEntry.showType;

        // showType 3 always starts the second recharge flow, showType 2 starts it only while
        // AppConfig.isReturnTasksOn() is true, and any other value skips it.
        if ((upUserForH5 == 2 && AppConfig.isReturnTasksOn()) || upUserForH5 == 3) {
            // A previous manager is released with the same steps onDestroy uses: release its pay
            // helper, then clear its handler's callbacks.
            if (giftRechargeDialog != null) {
                if (giftRechargeDialog.payManager != null) {
                    giftRechargeDialog.payManager.release();
                    giftRechargeDialog.payManager = null;
                }
                if (giftRechargeDialog.mainHandler != null) {
                    giftRechargeDialog.mainHandler.removeCallbacksAndMessages(null);
                }
                giftRechargeDialog = null;
            }
            giftRechargeDialog = new JsRechargePayManager(this, 501, "回流用户礼包充值");
            giftRechargeDialog.listener = new ActivityListener(this);
            PayProcess payProcess = new PayProcess(2014, giftRechargeDialog.orderInfo, System.currentTimeMillis(), true, false);
            // The pay helper comes from the shared store's navigator and starts with no order or
            // product id. Its status listener wraps the manager's payListener.
            BasePayHelper helper = ((AppNavigator) SharedHolder.getInstance().store).createLivePlayer(giftRechargeDialog.activity, 0, payProcess, giftRechargeDialog.mainHandler);
            giftRechargeDialog.payManager = helper;
            helper.orderId = null;
            helper.productId = null;
            helper.callback = giftRechargeDialog.payListener;
            helper.startPayment(giftRechargeDialog.activity, new PayStatusListner(helper, helper.callback, null));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // The view is emptied, removed from its parent, cleared and only then destroyed. The
            // field is then nulled, so later callbacks find no web view.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        if (jsBridge != null) {
            // Clearing the bridge's callback drops its reference to this activity.
            jsBridge.setOnJSCallBack(null);
            jsBridge = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (groupRechargeDialog != null) {
            groupRechargeDialog.dispose();
            groupRechargeDialog = null;
        }

        // Same release sequence as the one onCreate runs before creating a new manager.
        if (giftRechargeDialog != null) {
            if (giftRechargeDialog.payManager != null) {
                giftRechargeDialog.payManager.release();
                giftRechargeDialog.payManager = null;
            }
            if (giftRechargeDialog.mainHandler != null) {
                giftRechargeDialog.mainHandler.removeCallbacksAndMessages(null);
            }
            giftRechargeDialog = null;
        }
        clearInputMethodFocus(this);
        // Cancels the delayed recharge notice if it is still queued.
        MainHandler.removeCallbacks2(payCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through web history first and falls through to the default handling
        // only when there is none. The 150 ms ReloadRunnable matches the title bar handlers.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null
                && webView.canGoBack()) {
            webView.goBack();
            mainHandler.postDelayed(new ReloadRunnable(this), 150);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (jsBridge != null) {
            jsBridge.switchFontAndBack(null);
        }

        // A script queued by updateH5Page2 runs here once. It is cleared even when there is no web
        // view, so it is never retried.
        if (!TextUtils.isEmpty(pendingScript)) {
            if (webView != null) {
                webView.loadUrl("javascript:" + pendingScript);
            }
            pendingScript = "";
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view has focus; any
     * exception is only printed.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindow()
                    .getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installed on the bridge only when source is 1 or 2. Methods that open screens or finish the
     * activity post their work through MainHandler.post2, while getToken2 and updateH5Page2 only
     * read or write a field directly.
     */
    public class JsCallback extends H5JsBridge.JsCallback {

        @Override
        public void openLetterPage2(final String params) {
            MainHandler.post2(new Runnable() {

                @Override
                public void run() {
                    // Source 1 opens a chat with the host from the hostinfo extra, but only if it
                    // is a UserInfo. Source 2 takes the user id from params: "uid=12a34" splits on
                    // '=' into "uid" and "12a34", and stripping non-digits gives "1234".
                    if (source == 1 && hostInfo != null) {
                        if (hostInfo instanceof UserInfo) {
                            LetterChatAct.openChat(ActivityAct.this, 20, (UserInfo) hostInfo, 6, false);
                        }
                    } else if (source == 2 && !TextUtils.isEmpty(params)) {
                        UserInfo toHostInfo = new UserInfo();
                        toHostInfo.userType = 4;
                        String[] uidSpec = params.split("=");
                        if (uidSpec != null && uidSpec.length > 1 && !TextUtils.isEmpty(uidSpec[1])) {
                            toHostInfo.userId = uidSpec[1].replaceAll("[^0-9]", "");
                            LetterChatAct.openChat(ActivityAct.this, 20, toHostInfo, 7, false);
                        }
                    }
                }
            });

        }

        @Override
        public void openFamilyList2(final String params) {
            MainHandler.post2(new Runnable() {

                @Override
                public void run() {
                    try {
                        // params must be a JSON object. gid becomes the group's user id, while
                        // missing role_id or iskindom read as 0. An empty gid does nothing, and
                        // malformed JSON is only printed.
                        JSONObject jsonObject = new JSONObject(params);
                        String groupid = jsonObject.optString("gid");
                        int roleId = jsonObject.optInt("role_id");
                        int is_kindom = jsonObject.optInt("iskindom");
                        if (!TextUtils.isEmpty(groupid)) {
                            GroupDetailBo groupDetailBo = new GroupDetailBo();
                            groupDetailBo.myRole = roleId;
                            groupDetailBo.setType(is_kindom);
                            UserInfo userInfo = groupDetailBo.getUserInfo();
                            userInfo.userId = groupid;
                            ((AppSessionListener) AppState.sessionListener).openGroupMemberList(ActivityAct.this, groupDetailBo, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @Override
        public String getToken2() {
            // Answers with the url the activity was opened with.
            return url;
        }

        @Override
        public void updateH5Page2(String params) {
            // Only stores the script; onResume runs it.
            pendingScript = params;
        }

        @Override
        public void closePage2(String params) {
            MainHandler.post2(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            });
        }

        @Override
        public void robRedPacket2(String param) {
            MainHandler.post2(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Expects JSON with packetid. A grab request for that id is sent through
                        // HttpManager, and BonusTaskCallback handles the reply with the same id
                        // and a BonusEntry carrying it. An empty id sends nothing.
                        JSONObject jsonObject = new JSONObject(param);
                        final String packetid = jsonObject.optString("packetid");
                        if (!TextUtils.isEmpty(packetid)) {
                            BonusQueueManager.BonusEntry newBonus = new BonusQueueManager.BonusEntry();
                            newBonus.bonusId = packetid;
                            RedPacketGrabRequest request = new RedPacketGrabRequest(packetid, new BonusTaskCallback(ActivityAct.this, packetid, newBonus));
                            HttpManager.getInstance().sendMessage(request);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void handleShare(ActivityAct activity, String json) {
        // Does nothing unless the share fragment exists and the JSON is non-empty. The share bar
        // is shown and shareSent set only outside the secondary flavor, when the fragment accepts
        // the JSON. The share event is reported in either flavor once these two conditions hold.
        if (activity.shareFragment != null && !TextUtils.isEmpty(json)) {
            if (CommonsSDK.isSecondaryFlavor()) {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        jsonObject.getString("url");
                        jsonObject.getString("content");
                        jsonObject.getString("image");
                        jsonObject.getString("callback");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                boolean parseSuccess = activity.shareFragment.handleShareJson(json);
                if (parseSuccess) {
                    activity.shareFragment.setShareBarVisible(true);
                    activity.shareSent = true;
                }
            }
            AppHelper.reportShareEvent(0, 0, 32, "", AccountManager2.INSTANCE.getUserId(), 1, 0, 0, "");
        }
    }

    public static class UnusedActivityArgs {
        public UnusedActivityArgs(String url, int resultCode) {
        }
    }

}
