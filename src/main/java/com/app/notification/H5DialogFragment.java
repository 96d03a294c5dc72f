/*
 * Shows a web page in a dialog, either centred or sliding up from the bottom, with a native title
 * bar, a close button, back-key handling and an embedded share fragment. The opener sets the
 * public fields (url, fullScreen, hasBottomCorners, isGameMode, typeInfo, windowSize and others)
 * before the dialog is created. onCreate then places the window and calls initViews, which obtains
 * the web view, loads the url, registers the JS bridge as "android" and installs the web and
 * chrome clients. onResume sets the content height, and callJs pushes strings into the page.
 * onDestroy reports a game close, clears the handler and destroys the web view unless
 * dismissOnClose is false.
 */
package com.app.notification;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.callback.DensityUtil;
import app.config3.AppConfig;
import app.config3.H5JsBridge;
import app.context.AppState;
import app.gamecenter.ui.DialogCallbacks;
import app.gamecenter.ui.JsSuccessCallback;
import app.jsbridge.JsBridge;
import app.logging.MainHandler;
import app.notification.listener.H5DialogChromeClient;
import app.notification.listener.H5DialogFragmentCallback;
import app.notification.listener.H5DialogTouchListener;
import app.notification.listener.H5DialogWebViewClient;
import app.support.ExtraCallback;
import app.web.WebCacheUtils;
import app.widget.layout.MarginParams;
import app.popup.PopupWindowHost;

import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.RoundRectWebView;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.gamecenter.GameCenterController;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import game.model.BannerInfo;

public class H5DialogFragment extends LMDialogFragmentProxy implements DialogInterface.OnDismissListener {

    /**
     * 标题栏是否隐藏
     */
    public boolean hideTitle = true;
    public TextView titleText;
    public String title = "";

    /**
     * Must be set before onCreate, because initViews returns early without creating a web view
     * when it is empty.
     */
    public String url;
    public RoundRectWebView webView;
    public View closeButton;
    public boolean hideCloseButton = false;
    public boolean hideClose = false;
    /**
     * When true, the close button logs a page event with the url's "gameid" query parameter.
     */
    public boolean isGameUrl = false;
    /**
     * Together with hasBottomCorners, this picks bottom gravity and the slide animation in
     * onCreate, and the corner radii in initViews; onDestroy resets it.
     */
    public boolean fullScreen = false;
    public boolean closeOnBack = false;

    public H5JsBridge jsBridge;
    public FrameLayout webViewContainer;
    /**
     * Used as the dialog item id in createDialog, so setTag must run before the dialog is created.
     */
    public String tag = "otherH5";

    public H5Callback h5Callback;

    public ViewCallback viewCallback;
    public H5DialogListener dialogListener;
    public H5Host host;

    /**
     * Created in onCreate before initViews; onDestroy removes all of its pending messages.
     */
    public Handler handler;

    public TouchListener touchListener;
    public ParamsHolder paramsHolder;

    public CancelListener cancelListener;
    public ShowListener showListener;
    public DismissListener dismissListener;
    public OpenListener openListener;
    public ExtraCallback extraCallback;

    public boolean isGameMode = false;
    public boolean cancelable = true;
    public BannerInfo gameInfo = null;
    public String gameId = null;
    public String gameType = null;

    public View touchMask;
    /**
     * Passed to the web view's setHost when a new view is obtained.
     */
    public boolean hostEnabled = false;
    /**
     * When onDestroy sees true, the web view is destroyed; when false, it is only detached and
     * stays in the field, and the next initViews reuses it instead of obtaining a new one.
     */
    public boolean dismissOnClose = true;

    public boolean hasBottomCorners;
    public boolean transparentBackground; //背景特别透明
    /** The opener asks for a loading state while the page loads (the daily task popup). */
    public boolean showLoading;
    @ColorInt
    public int backgroundColor = Color.WHITE; //背景颜色
    /**
     * In portrait, its type replaces the height computed in onResume.
     */
    public TypeInfo typeInfo;
    /**
     * A positive height here wins over every other height rule in onResume.
     */
    public WindowSize windowSize;

    /** Whether the share bar was opened from the page. */
    public boolean shareMenuShown;

    public ActionListener actionListener;
    public NortaLioListener nortaLioListener;
    public GoldCardCallback goldCardCallback;
    public PkScheduleListener pkScheduleListener;
    /** The gift shop's purchase listener, told of a commodity chosen on the page. */
    public OnCommoditySelectedListener purchaseListener;
    public StarListener starListener;
    /** The star page's owner (VeldeRex's StarH5Listener). */
    public ResultCallback resultCallback;
    public H5LifecycleListener lifecycleListener;
    /** The room's gift payment holder, told of a group recharge chosen on the page. */
    public Object giftPayListener;
    /** The room's wish list callback. */
    public Object wishCallback;
    /** Told when the page reports a new star rank. */
    public Object starUpdateListener;

    /**
     * Created in initViews with big_or_small = 1, so it inflates its small layout into
     * R.id.layout_share.
     */
    public JSShareFragment shareFragment;

    public H5DialogFragment(H5Host host) {
        this.host = host;
    }

    public static class WindowSize {
        public int height;

        /**
         * Copies only the height; the Source can be changed afterwards without affecting this
         * size.
         */
        public WindowSize(Source source) {
            this.height = source.height;
        }

        public static class Source {
            public int height;
        }
    }


    public static class TypeInfo {
        public H5TYPE type;
    }

    /**
     * superlucky gives a fixed 350dp height and BOX_CHAIN gives 70% of the screen height, both
     * only when not in landscape.
     */
    public enum H5TYPE {
        superlucky,
        BOX_CHAIN
    }

    public interface H5Host {
        void showToast(String text);

        void onLinkOpen(String link);

        void reportEvent(int type, String category, String event, String action, String level);

        VideoDataInfo getVideoInfo();

        String getUid();

        String getRoomId();

        String getToken();
    }

    public interface H5Callback {
        void onResult(int code, String json);

        void onShare(String url, int type, String title);

        void onCallback(String json, String timer);
    }

    /**
     * Builds "javascript:window.f&&window.f('json')", so a function the page lacks is skipped and
     * no error is raised. For example, fun "onShare" and json {"a":1} load
     * javascript:window.onShare&&window.onShare('{"a":1}'). The json goes between single quotes as
     * it stands, so it must not carry an unescaped single quote. The background is reapplied after
     * each call.
     */
    public void callJs(String fun, String json) {
        if (webView == null) {
            return;
        }
        String js = "javascript:window." + fun + "&&window." + fun + "('" + json + "')";
        webView.loadUrl(js);
        updateBackground();
    }

    public void setUrl(String url) {
        try {
            this.url = url;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ViewCallback {

    }

    public interface H5DialogListener {
    }

    public interface TouchListener {
    }

    public interface ParamsHolder {
    }

    public interface CancelListener {
    }

    public interface ShowListener {
    }

    public interface DismissListener {
    }

    public interface OpenListener {
    }

    /** The room fragment behind the page, for the page's room actions. */
    public interface ActionListener {
    }

    /** The PK (NortaLio) presenter behind the page. */
    public interface NortaLioListener {
    }

    /** The gold card dialog behind the page. */
    public interface GoldCardCallback {
    }

    /** The PK schedule presenter behind the page. */
    public interface PkScheduleListener {
    }

    /** Told of a commodity the page chose, with how it was chosen. */
    public interface OnCommoditySelectedListener {
        void onCommoditySelected(Commodity commodity, int selectMode);
    }

    /** The star (rank) page's owner, told of the page's results. */
    public interface ResultCallback {
    }

    /** Attached by the PK presenter that opens the page (no call is made on it). */
    public interface H5LifecycleListener {
    }

    /** The star page's owner: told of the star the page picked, and of the page's events and results. */
    public interface StarListener {
        void onStarSelected(String starId, String starName);

        void onEvent(String name, int code, String value);

        void onResult(int code, String value);
    }

    /**
     * Forces dismissOnClose to true, so the dismissal that follows fully destroys the web view and
     * drops the bridge callback.
     */
    public void closeDialog() {
        this.dismissOnClose = true;
        dismiss();
    }

    @Override
    public LMDialogItem createDialog(Context param1Context) {
        // The content is dialog_h5 at full width (-1) and wrap-content height (-2); onResume later
        // sets a fixed height.
        LMDialogItem.BaseBuilder<?> baseBuilder = new LMDialogItem.BaseBuilder<>(param1Context);
        baseBuilder.id = this.tag;
        baseBuilder.setContentLayoutSized(R.layout.dialog_h5, -1, -2);
        baseBuilder.alpha = 0.0F;
        return baseBuilder.build();
    }

    public void initViews() {
        View view = findViewById(R.id.title);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        this.titleText = titleText;
        if (hideTitle) {
            view.setVisibility(View.GONE);
        }
        titleText.setText(this.title);

        // The left area is hidden, but its listener is still installed so that showing it later
        // works without more setup.
        findViewById(R.id.left_area).setVisibility(View.GONE);
        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            public void onClick(View param1View) {
                // Hides the soft keyboard using the content view's window token; a failure is only
                // printed, and the delayed back/close still runs.
                try {
                    ((InputMethodManager) AppState.application.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(((DialogWindowHelper) getDialogHelper()).getContentView().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //保证键盘已隐藏。。。延时200毫秒关闭或者返回
                MainHandler.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            closeDialog();
                        }
                    }
                }, 200);
            }
        });
        closeButton = findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog closes first; the game log is written afterwards and does not depend
                // on the page.
                closeDialog();

                if (isGameUrl) {
                    try {
                        // A url that cannot be parsed, or one without gameid, is absorbed by the
                        // catch and does not stop the close.
                        AppConfig.insertPageLog((byte) 8, 1, Uri.parse(url).getQueryParameter("gameid"));
                    } catch (Exception ex) {
                        ex.toString();
                    }
                }
            }
        });
        if (hideClose) {
            closeButton.setVisibility(View.GONE);
        }
        // With no url, no web view, key listener or cancelable setting is installed, and onResume
        // then finds webView null and closes the dialog.
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        this.webViewContainer = (FrameLayout) findViewById(R.id.webViewContainer);
        // A view kept from an earlier dismissal with dismissOnClose false is reused here, along
        // with its loaded page and history.
        if (webView == null) {
            // obtain may return null; in that case nothing is loaded and onResume closes the
            // dialog.
            webView = RoundRectWebView.obtain(this.mContext);
            if (webView != null) {
                this.webView.setHost(this.hostEnabled);
                this.webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                this.touchMask = findViewById(R.id.touch_mask);
                if (this.webView != null) {
                    webView.loadUrl(url);
                    updateBackground();
                    this.touchMask.setOnTouchListener(new H5DialogTouchListener(this));
                }

                shareFragment = new JSShareFragment();
                Bundle args = new Bundle();
                args.putInt("big_or_small", 1);
                shareFragment.setArguments(args);
                // commitAllowingStateLoss lets the share fragment be attached even after the
                // host's state has been saved, where a plain commit would throw.
                getDialogFragmentManager().beginTransaction().replace(R.id.layout_share, shareFragment).commitAllowingStateLoss();
            }
        }

        // the rest of the setup runs only once a web view is available
        if (webView != null) {
            if (this.webViewContainer != null) {
                // A reused view was detached from its old parent in onDestroy, so adding it here
                // does not fail.
                this.webViewContainer.addView(webView);
            }
            if (!fullScreen) { //不是全屏,四个角都是圆角
                // Eight radii, two per corner, all 12dp.
                float[] radius = {DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), DensityUtil.dpToPx(12)};
                this.webView.setRadiusArray(radius);
            } else {
                if (hasBottomCorners) {
                    // Only the first four entries are 12dp; full-screen without hasBottomCorners
                    // keeps the view's own radii.
                    float[] radius = {DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), DensityUtil.dpToPx(12), 0, 0, 0, 0};
                    this.webView.setRadiusArray(radius);
                }
            }
            webView.requestFocus();
            // mContext must be an Activity, or this cast throws. Page calls reach this fragment
            // through the H5JsBridge callback set on the next line.
            this.jsBridge = new JsBridge((Activity) this.mContext, webView);
            this.jsBridge.setOnJSCallBack(new com.app.notification.H5JsBridge(this));
            webView.addJavascriptInterface(this.jsBridge, "android");
            webView.setListener(new H5DialogWebViewClient(this));
            webView.setWebChromeClient(new H5DialogChromeClient(this));
        }
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Back in game mode asks the page to close the game; otherwise it walks back
                // through the page history. Returning false leaves back handling to the dialog,
                // which ignores it when the dialog is not cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView != null) {
                        if (isGameMode) {
                            bindCloseGame(H5DialogFragment.this);
                            return true;
                        }
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                        event.getAction();
                    }
                }
                return false;
            }
        });
        // Game mode and cancelable = false both stop back and outside touches from dismissing the
        // dialog, leaving the close button or the page to close it.
        if (isGameMode || !cancelable)
            ((DialogWindowHelper) getDialogHelper()).setCancelable(false);
    }


    /**
     * Calls the page's onCloseH5Game function, passing a callback that holds the fragment so the
     * page's reply can act on this dialog.
     */
    static public void bindCloseGame(H5DialogFragment fragment) {
        JsSuccessCallback jCb = new JsSuccessCallback(new DialogCallbacks(), new H5DialogFragmentCallback(fragment));
        WebCacheUtils.callJs(fragment.webView, "onCloseH5Game", jCb);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((DialogWindowHelper) getDialogHelper()).setLayout(-1, -2);
        ((DialogWindowHelper) getDialogHelper()).getContentView().setBackgroundColor(0);
        BaseDialog dialog = ((DialogWindowHelper) getDialogHelper()).dialog;
        if (dialog != null) {
            PopupWindowHost windowProxy = dialog.window;
            if (windowProxy != null) {
                // Mode 0 leaves both the soft-input state and the adjust mode unspecified.
                windowProxy.setSoftInputMode(0);
            }
        }

        // Sheets that are full screen or have bottom corners sit at the bottom and slide in; all
        // others are centred.
        if (fullScreen || hasBottomCorners) {
            ((DialogWindowHelper) getDialogHelper()).setGravity(Gravity.BOTTOM);
            ((DialogWindowHelper) getDialogHelper()).setWindowAnimations(R.style.BottomDialogAnimation);
        } else {
            ((DialogWindowHelper) getDialogHelper()).setGravity(Gravity.CENTER);
        }
        this.handler = new Handler();
        // Runs last, so the window is configured and the handler exists before any view or
        // listener is set up.
        initViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Calls this class's own onDismiss, which is empty here.
        H5DialogFragment.this.onDismiss(H5DialogFragment.this);


        // These flags are reset so that a reused instance does not keep full-screen or game-url
        // behaviour.
        fullScreen = false;
        closeOnBack = false;
        isGameUrl = false;

        // The game close is reported once; clearing isGameMode and gameInfo keeps a second destroy
        // from reporting it again.
        if (isGameMode && gameInfo != null) {
            GameCenterController.reportClick(3, gameInfo.desc, gameInfo.gid, this.gameId, this.gameType);
            isGameMode = false;
            gameInfo = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.dismissOnClose) {
            if (this.webView != null) {
                // The view is emptied and detached from its parent before destroy, then the field
                // is nulled so later calls such as callJs and updateBackground return early.
                this.webView.removeAllViews();
                try {
                    ((ViewGroup) this.webView.getParent()).removeView(this.webView);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                this.webView.setTag(null);
                this.webView.clearHistory();
                this.webView.destroy();
                this.webView = null;
            }
            if (this.jsBridge != null) {
                // Removing the bridge callback drops the bridge's reference to this fragment.
                this.jsBridge.setOnJSCallBack(null);
                this.jsBridge = null;
            }
        } else if (this.webViewContainer != null) {
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }


    @Override
    public void onResume() {
        super.onResume();
        Configuration cfg = AppState.application.getResources().getConfiguration();

        // Height rules in order of precedence, lowest first: 440dp in portrait or 240dp in
        // landscape; 80% of the screen height for game, full-screen or bottom-corner dialogs in
        // portrait; the typeInfo values; and finally a positive windowSize. For example, on a
        // 2000px portrait screen a full-screen dialog gets 1600, BOX_CHAIN lowers that to 1400,
        // and a windowSize of 900 gives 900.
        int h = DensityUtil.dpToPx(440);

        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            h = DensityUtil.dpToPx(240);
        }

        if (isGameMode) {
            ((DialogWindowHelper) getDialogHelper()).setGravity(Gravity.BOTTOM);
        }

        if (isGameMode || fullScreen || hasBottomCorners) {
            if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
                h = (int) (DensityUtil.displayMetrics.heightPixels * 0.8f);

            }
        }

        if (typeInfo != null) {
            if (typeInfo.type == H5TYPE.superlucky && cfg.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                h = DensityUtil.dpToPx(350);
            } else if (typeInfo.type == H5TYPE.BOX_CHAIN && cfg.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                AppState.getContext();
                h = (int) (DensityUtil.displayMetrics.heightPixels * 0.7);
            }
        }


        if (isGameMode) {
            // In game mode, a 23dp close icon is added at the top end of the content root, but
            // only when that root is a FrameLayout; a tap asks the page to close the game.
            if ((((DialogWindowHelper) getDialogHelper())).getContentView() instanceof FrameLayout) {
                FrameLayout root = (FrameLayout) (((DialogWindowHelper) getDialogHelper())).getContentView();
                BaseImageView icon = new BaseImageView(this.mContext);
                icon.setBackgroundResource(R.drawable.close_gray);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dpToPx(23), DensityUtil.dpToPx(23));
                params.gravity = Gravity.TOP | Gravity.END;
                params.setMargins(DensityUtil.dpToPx(2), DensityUtil.dpToPx(6), DensityUtil.dpToPx(2), 0);

                root.addView(icon, params);

                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isGameMode) {
                            bindCloseGame(H5DialogFragment.this);
                        } else {
                            closeDialog();
                        }
                    }
                });
            }
        }

        if (windowSize != null) {
            if (windowSize.height > 0) {
                h = windowSize.height;
            }
        }

        ((DialogWindowHelper) getDialogHelper()).getContentView().setLayoutParams(new MarginParams(-1, h));

        if (this.jsBridge != null) {
            this.jsBridge.switchFontAndBack(null);
        }
        // No web view means an empty url or a failed obtain, so the dialog closes at once.
        if (this.webView == null)
            this.closeDialog();
    }

    public void onTitleChanged(String title) {
    }

    public void onUrlChanged(String url) {
    }

    public void setTag(String tag) {
        // A null or empty tag keeps the default "otherH5".
        if (!TextUtils.isEmpty(tag))
            this.tag = tag;
    }


    /**
     * @description 更新h5的背景颜色
     */
    public void updateBackground() {
        if (webView == null) {
            return;
        }

        // A transparent background clears both the web view and the dialog content; otherwise only
        // the web view is painted, using backgroundColor or opaque white.
        if (transparentBackground) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            ((DialogWindowHelper) getDialogHelper()).getContentView().setBackgroundColor(Color.TRANSPARENT);
        } else {
            if (backgroundColor != Color.WHITE)
                webView.setBackgroundColor(backgroundColor);
            else
                webView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        }
    }


}
