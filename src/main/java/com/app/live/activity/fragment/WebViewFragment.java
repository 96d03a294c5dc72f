/*
 * Shows a web page in a fragment with an optional title bar, close button, bottom button and a
 * child share fragment. Settings come from newInstance, and its argument bundle is read back in
 * onViewCreated. That method builds the web view, exposes a JS bridge under the name "android" and
 * loads the url. The bridge callbacks let the page change the title, close the page, send data to
 * a listener, open a share menu or an anchor page. Closing always goes through finish, which only
 * notifies the FinishCallback, and onDestroy detaches and destroys the web view and the bridge
 * callback.
 */
package com.app.live.activity.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.livegift.Base64Util;
import app.config3.GiftServiceHolder;
import app.config3.H5JsBridge;
import app.config3.SharedHolder;
import app.jsbridge.AppNavigator;
import app.jsbridge.JsBridge;
import app.live.listener.FinishCallback;
import app.live.listener.WebViewTouchListener;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;
import app.web.BaseDialogTask;

import com.app.common.webview.LiveWebView;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.notification.JSShareFragment;
import com.app.user.BaseAnchorAct;
import com.app.user.fra.BaseFra;
import com.torrovex.money.util.Base64DecoderException;
import com.torrovex.video.chat.joingrouprecharge.GroupRechargeShareActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseFra {
    public interface JsCallbackListener {
        void onCallback(String str);
    }

    public interface VideoInfoProvider {
        VideoDataInfo getVideoInfo();
    }

    public FinishCallback finishListener;
    /**
     * Passed to loadUrlWithStats when the page is loaded; it is not stored in the arguments
     * bundle.
     */
    public boolean forceReload;
    public boolean hideCloseBar;
    public boolean hideTitleBar;
    public H5JsBridge jsBridge;
    public JsCallbackListener jsCallbackListener;
    public String sourceType;
    public String titleText = "";
    public TextView titleView;
    public String url;
    public VideoInfoProvider videoInfoProvider;
    public FrameLayout webViewContainer;
    public LiveWebView webView;
    public View rootView = null;
    public JSShareFragment shareFragment;
    /**
     * Set to true once the page's share JSON has been accepted by the share fragment.
     */
    public boolean shareSent = false;
    public View touchMask;
    /**
     * Only value 1 shows the bottom button; 0 or any other value leaves it hidden.
     */
    public int bottomBtnType = 0;

    /**
     * Settings are set both on the instance and in the bundle, so a fragment recreated from its
     * arguments gets url, bars, title and button type back, while forceReload and finishListener
     * are only on the instance and fall back to false and null.
     */
    public static WebViewFragment newInstance(boolean forceReload, String url, boolean hideTitleBar, String titleText, boolean hideCloseBar, int bottomBtnType, FinishCallback finishListener) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.forceReload = forceReload;
        fragment.url = url;
        fragment.hideTitleBar = hideTitleBar;
        fragment.titleText = titleText;
        fragment.hideCloseBar = hideCloseBar;
        fragment.bottomBtnType = bottomBtnType;
        fragment.finishListener = finishListener;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("hide_title_bar", hideTitleBar);
        bundle.putString("title_text", titleText);
        bundle.putBoolean("hide_close_bar", hideCloseBar);
        bundle.putInt("bottom_btn_type", bottomBtnType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Always reports false.
     */
    public boolean isShow() {
        return false;
    }

    /**
     * Opaque white, applied to the web view after loading starts.
     */
    public int getBackgroundColor() {
        return Color.parseColor("#FFFFFFFF");
    }

    /**
     * Methods that touch views are posted to the main thread, because the bridge may call them
     * from another thread.
     */
    public H5JsBridge.JsCallback createJsCallback() {
        return new H5JsBridge.JsCallback() {
            // The page sends the title Base64-encoded; a decode error is printed and the title
            // stays unchanged.
            public void changeTitle2(final String str) {
                if (!TextUtils.isEmpty(str)) {
                    MainHandler.post2(new Runnable() {
                        public void run() {
                            try {
                                titleView.setText(new String(Base64Util.decode(str)));
                            } catch (Base64DecoderException e2) {
                                e2.printStackTrace();
                            }
                        }
                    });
                }
            }

            // Returns the page url, not a separate token.
            public String getToken2() {
                return url;
            }

            public void closePage2(final String str) {
                MainHandler.post2(new Runnable() {
                    public void run() {
                        finish();
                    }
                });
            }

            // Passes the page's string on the calling thread without posting, and drops it when no
            // listener is set.
            public void postDataToNative2(String str) {
                if (jsCallbackListener != null) {
                    jsCallbackListener.onCallback(str);
                }
            }

            // Returns null when no provider was set.
            public VideoDataInfo getVideoInfo3() {
                if (videoInfoProvider != null) {
                    return videoInfoProvider.getVideoInfo();
                }
                return null;
            }

            // Opens the group recharge share screen only while the activity is alive, so a late
            // call after finishing does nothing.
            public void refreshPage() {
                Activity act = getActivity();
                if (act != null && !act.isFinishing() && !act.isDestroyed()) {
                    GroupRechargeShareActivity.start(act);
                }
            }

            // Does nothing.
            public void openSendGifts2(String anchorId, String medalId, String from) {
            }

            // Outside variant builds the JSON goes to the share fragment, which is only created at
            // the end of onViewCreated, so a call before that point has no share fragment to use.
            public void openShareMenu2(String json) {
                final String str = json;
                MainHandler.post2(new Runnable() {
                    public void run() {
                        if (CommonsSDK.isVariantBuild()) {
                            if (!TextUtils.isEmpty(str)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(str);
                                    jsonObject.getString("url");
                                    jsonObject.getString("content");
                                    jsonObject.getString("image");
                                    jsonObject.getString("callback");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            Objects.requireNonNull(SharedHolder.getInstance().store);
                            return;
                        }
                        // The bar is shown and shareSent is set only when the share fragment
                        // accepts the JSON.
                        if (shareFragment.handleShareJson(str)) {
                            shareFragment.setShareBarVisible(true);
                            shareSent = true;
                        }
                    }
                });
            }

            // An empty user id is ignored; otherwise the anchor's page is opened from the current
            // activity.
            public void openBoZhuPage2(final String userId) {
                if (!TextUtils.isEmpty(userId)) {
                    MainHandler.post2(new Runnable() {
                        public void run() {
                            GiftServiceHolder c = SharedHolder.getInstance().store;
                            FragmentActivity activity = getActivity();
                            String str = userId;
                            Objects.requireNonNull((AppNavigator) c);
                            BaseAnchorAct.openAnchorWithVideo(activity, str, null, 0, true);
                        }
                    });
                }
            }
        };
    }

    /**
     * Needs webViewContainer to be set first; if createWebView returns null nothing else is set up
     * and jsBridge stays null.
     */
    @TargetApi(19)
    public void initWebView() {
        webView = LiveWebView.createWebView(getContext());
        if (webView != null) {
            LiveWebView liveWebView = webView;
            // -1 is MATCH_PARENT for both sides, so the web view fills the container.
            liveWebView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            webViewContainer.addView(webView);
            webView.requestFocus();
            webView.setSourceType(sourceType);
            GiftServiceHolder c = SharedHolder.getInstance().store;
            FragmentActivity activity = getActivity();
            LiveWebView liveWebView2 = webView;
            Objects.requireNonNull((AppNavigator) c);
            jsBridge = new JsBridge(activity, liveWebView2);
            jsBridge.setOnJSCallBack(createJsCallback());
            // The bridge becomes the page's window.android object, and its callbacks go to
            // createJsCallback's methods.
            webView.addJavascriptInterface(jsBridge, "android");
            // Closing from inside the web view goes through the same finish path as the close
            // button.
            webView.setListener(new BaseDialogTask() {
                public void onClose() {
                    finish();
                }
            });
        }
    }

    /**
     * Does nothing without a finish listener; the fragment itself is not removed here.
     */
    public void finish() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept and reused, so a second onCreateView returns the same view
        // tree.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.act_activity, null);
        }
        return rootView;
    }

    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The web view is removed from the container it was added to in initWebView before
            // being destroyed, so no view keeps a reference to a destroyed web view.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        if (jsBridge != null) {
            // The bridge's callback is cleared so the page cannot reach this fragment after
            // destroy.
            jsBridge.setOnJSCallBack(null);
            jsBridge = null;
        }
    }

    public void onResume() {
        super.onResume();
        if (jsBridge != null) {
            jsBridge.switchFontAndBack(null);
        }
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Argument values override the fields set by newInstance; a missing title_text argument
        // makes titleText null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            hideTitleBar = bundle.getBoolean("hide_title_bar", false);
            titleText = bundle.getString("title_text");
            hideCloseBar = bundle.getBoolean("hide_close_bar", false);
            bottomBtnType = bundle.getInt("bottom_btn_type", 0);
        }
        View titleBarView = rootView.findViewById(R.id.title);
        titleView = (TextView) rootView.findViewById(R.id.title_text);
        if (hideTitleBar) {
            titleBarView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
            // The back arrow first hides the keyboard, then after 200 ms goes back in the web
            // history or, when there is none or no web view, finishes.
            rootView.findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        ((InputMethodManager) getActivity().getApplicationContext().getSystemService("input_method"))
                                .hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The delay gives the keyboard time to close before the page changes or the
                    // fragment is finished.
                    MainHandler.postDelayed2(new Runnable() {
                        public void run() {
                            if (webView == null || !webView.canGoBack()) {
                                finish();
                            } else {
                                webView.goBack();
                            }
                        }
                    }, 200L);
                }
            });
            rootView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
            // The close button is wired even when hidden, and stays hidden only when the title bar
            // is shown.
            if (hideCloseBar) {
                rootView.findViewById(R.id.close_btn).setVisibility(View.GONE);
            }
        }
        // With an empty or null url no web view, bottom button, touch listener or share fragment
        // is created.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webViewContainer = (FrameLayout) rootView.findViewById(R.id.webViewContainer);
        initWebView();
        touchMask = rootView.findViewById(R.id.touch_mask);
        // The first check is implied by the second, so this is true only for type 1.
        if (bottomBtnType != 0 && 1 == bottomBtnType) {
            Button button = (Button) rootView.findViewById(R.id.bottomBtn);
            if (button != null) {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ToastUtils.showText(v.getContext(), "Feedback not available, pls contact app developers!", 0);
                    }
                });
            }
        }
        // Loading, background and the touch mask listener apply only when initWebView created a
        // web view.
        if (webView != null) {
            webView.loadUrlWithStats(url, forceReload);
            if (webView != null) {
                webView.setBackgroundColor(getBackgroundColor());
            }
            touchMask.setOnTouchListener(new WebViewTouchListener(this));
        }
        // The share fragment replaces whatever is in layout_share; commitAllowingStateLoss lets
        // the commit go through even after the activity's state has been saved.
        shareFragment = new JSShareFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.layout_share, shareFragment).commitAllowingStateLoss();
    }
}
