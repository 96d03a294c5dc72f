/*
 * Shows a web page inside a dialog fragment configured by an H5Param carried in its arguments.
 * newInstance packs the param and keeps the caller's WebViewCallback; createDialog sizes the
 * window, 440dp high by default and keyed by dialogTag; onCreate then reads the param, sets up the
 * optional title bar, creates a rounded WebView, attaches the JavaScript bridge under the name
 * "android" and loads the URL, dismissing instead when the view or URL is missing. H5JsCallback
 * relays page requests back through the listener, and onDestroy detaches the bridge and tears down
 * the WebView.
 */
package com.app.live.boost.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.callback.DensityUtil;
import callbacks.FragmentCallback;
import app.config3.GiftServiceHolder;
import app.config3.H5JsBridge;
import app.config3.SharedHolder;
import app.popup.PopupWindowHost;
import app.jsbridge.AppNavigator;
import app.jsbridge.JsBridge;
import boost.BoostWebChromeClient;
import boost.WebViewDialogDismisser;

import com.app.livesdk.R;
import com.app.view.RoundRectWebView;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.Objects;

/**
 * 通用弹出层H5
 */
public final class CommonWebViewDialog extends LMDialogFragmentProxy {
    /**
     * Used as the dialog item id; replaced by param.tag when that is non-empty.
     */
    public String dialogTag = "otherH5";
    public FrameLayout container;
    public RoundRectWebView webView;
    public H5JsBridge jsCallback;
    public H5Param param;
    /**
     * Set only by newInstance and not stored in the arguments bundle, so it can be null; every use
     * checks it.
     */
    public WebViewCallback listener;

    /**
     * param must not be null here, since its tag is read right away.
     */
    public static CommonWebViewDialog newInstance(H5Param param, WebViewCallback listener) {
        CommonWebViewDialog fragment = new CommonWebViewDialog();
        Bundle args = new Bundle();
        args.putParcelable("param", param);
        fragment.setArguments(args);
        fragment.listener = listener;
        if (!TextUtils.isEmpty(param.tag)) {
            fragment.dialogTag = param.tag;
        }
        return fragment;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder b = new LMDialogItem.BaseBuilder(context);
        b.id = dialogTag;
        // Full width and 440dp, converted to pixels; onCreate can override the height.
        b.setContentLayoutSized(R.layout.dialog_common_h5, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(440.0F));
        b.animation = 87;
        b.keyListener = new FragmentCallback(this, 23);
        return b.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments nothing is set up: no title bar, no WebView, no URL.
        if (args == null) {
            return;
        }

        param = args.getParcelable("param");

        // The helper must be a DialogWindowHelper or the cast throws; the soft input mode is
        // touched only when both the dialog and its window exist.
        DialogWindowHelper dlgHelper = (DialogWindowHelper) getDialogHelper();
        BaseDialog attr = dlgHelper.dialog;
        if (attr != null) {
            PopupWindowHost controller = attr.window;
            if (controller != null) {
                controller.setSoftInputMode(0);
            }
        }

        if (param != null) {
            ((Group) findViewById(R.id.titleGroup)).setVisibility(param.showTitleBar ? View.VISIBLE : View.GONE);

            View titleBar = findViewById(R.id.topBar);
            View titleBack = findViewById(R.id.topBack);
            TextView titleTv = (TextView) findViewById(R.id.topTitle);

            if (param.showTitleBar) {
                if (!TextUtils.isEmpty(param.title)) {
                    titleTv.setText(param.title);
                }

                // A string Color cannot parse throws and is ignored, and pure white is also
                // skipped, so in both cases the layout's bar color stays; e.g. "#FF0000" is
                // applied but "#FFFFFF" is not.
                if (!TextUtils.isEmpty(param.titleBarColor)) {
                    try {
                        int color = Color.parseColor(param.titleBarColor);
                        if (color != Color.WHITE) {
                            titleBar.setBackgroundColor(color);
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                }

                // Back steps through the page's own history first; only with no history left does
                // it close the dialog and then tell the listener.
                titleBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webView != null && webView.canGoBack()) {
                            CommonWebViewDialog.this.webView.goBack();
                        } else {
                            dismiss();
                            if (listener != null) {
                                listener.onClose();
                            }
                        }
                    }
                });
            }
        }

        container = (FrameLayout) findViewById(R.id.webViewContainer);
        // Creation can fail and return null, in which case the dialog closes instead of showing an
        // empty frame.
        webView = RoundRectWebView.create(mContext);

        if (webView == null) {
            dismiss();
        } else {
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(webView);

            // Radii are applied only when exactly eight values are given; any other length keeps
            // the view's default rounding.
            if (param != null && param.cornerRadii != null && param.cornerRadii.length == 8) {
                webView.setRadiusArray(param.cornerRadii);
            }

            webView.requestFocus();
            // Throws if the shared store is null, and the cast throws if it is not an
            // AppNavigator, so that store must be set up before this dialog opens.
            GiftServiceHolder holder = SharedHolder.getInstance().store;
            Objects.requireNonNull((AppNavigator) holder);
            // mContext must be an Activity for this cast to succeed.
            this.jsCallback = new JsBridge((Activity) mContext, webView);
            jsCallback.setOnJSCallBack(new H5JsCallback(this));
            // Page scripts reach the bridge through the global name "android".
            webView.addJavascriptInterface(jsCallback, "android");
            webView.setListener(new WebViewDialogDismisser(this));
            webView.setWebChromeClient(new BoostWebChromeClient(this));
        }

        if (webView != null) {
            // A null or empty URL closes the dialog instead of loading.
            if (!TextUtils.isEmpty(param.url)) {
                webView.loadUrl(param.url);
            } else {
                dismiss();
            }
        }

        if (param != null) {
            // A positive height replaces the 440dp default and is used as pixels with no
            // conversion, e.g. 600 gives 600px; zero or less keeps the default.
            if (param.height > 0) {
                View dialogView = ((DialogWindowHelper) getDialogHelper()).getContentView();
                dialogView.getLayoutParams().height = param.height;
            }

            if (param.transparentBackground) {
                ((DialogWindowHelper) getDialogHelper()).getContentView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unhooking the callback first stops the bridge from forwarding page calls into a dialog
        // that is being destroyed.
        if (this.jsCallback != null) {
            jsCallback.setOnJSCallBack(null);
            jsCallback = null;
        }
        if (this.webView != null) {
            // The view is removed from its parent before destroy so the container no longer holds
            // it; this assumes it is still attached.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * onAction carries three strings from the page's gift request; onClose follows a dismissal
     * from the back button or from the page.
     */
    public interface WebViewCallback {
        void onAction(String pageCode, String giftId, String pageUrl);

        void onClose();
    }

    /**
     * The constructor reading from a Parcel must read fields in exactly the order writeToParcel
     * writes them, or every later field is misread.
     */
    public static class H5Param implements Parcelable {
        public String url;
        public String titleBarColor;
        public String title;
        public boolean showTitleBar;
        public int mode;
        public int height;
        public float[] cornerRadii;
        public boolean transparentBackground;
        public String tag;

        public H5Param(Parcel in) {
            url = in.readString();
            titleBarColor = in.readString();
            title = in.readString();
            // Booleans travel as one byte: 1 for true, 0 for false.
            showTitleBar = in.readByte() != 0;
            mode = in.readInt();
            height = in.readInt();
            // A null array written by writeFloatArray comes back as null, so cornerRadii may be
            // null after restore.
            cornerRadii = in.createFloatArray();
            transparentBackground = in.readByte() != 0;
            tag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(titleBarColor);
            dest.writeString(title);
            dest.writeByte((byte) (showTitleBar ? 1 : 0));
            dest.writeInt(mode);
            dest.writeInt(height);
            dest.writeFloatArray(cornerRadii);
            dest.writeByte((byte) (transparentBackground ? 1 : 0));
            dest.writeString(tag);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Needed by Bundle.getParcelable to rebuild the param from the arguments.
         */
        public static final Creator<H5Param> CREATOR = new Creator<H5Param>() {
            @Override
            public H5Param createFromParcel(Parcel in) {
                return new H5Param(in);
            }

            @Override
            public H5Param[] newArray(int size) {
                return new H5Param[size];
            }
        };

        /**
         * Plain public fields filled in by the caller and then passed to the H5Param constructor.
         */
        public static class H5ParamBuilder {
            public H5Param.Gravity gravity;
            public boolean showTitle;
            public String url;
            public float[] cornerRadii;
            public int height;
            public boolean transparentBackground = false;
            public String tag;
        }

        public enum Gravity {
            BOTTOM
        }

        /**
         * Copies only url, showTitle, height, cornerRadii, transparentBackground and tag; title
         * and titleBarColor stay null and mode stays 0.
         */
        public H5Param(H5ParamBuilder builder) {
            this.url = builder.url;
            this.showTitleBar = builder.showTitle;
            this.height = builder.height;
            this.cornerRadii = builder.cornerRadii;
            this.transparentBackground = builder.transparentBackground;
            this.tag = builder.tag;
        }
    }
}
