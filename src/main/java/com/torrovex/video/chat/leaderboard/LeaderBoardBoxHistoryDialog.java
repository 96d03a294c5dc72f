/*
 * Shows a web page of box-grab or bonus history in a dialog. The constructor stores the URL and
 * the mode. onCreate binds the views, picks the title from the mode and prepares the WebView
 * before loading the URL.
 */
package com.torrovex.video.chat.leaderboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DensityUtil;
import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import app.dialog3.MemoryDialog;
import app.jsbridge.AppNavigator;
import app.jsbridge.JsBridge;
import app.web.BaseDialogTask;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.RoundRectWebView;

import java.util.Objects;

public class LeaderBoardBoxHistoryDialog extends MemoryDialog implements View.OnClickListener {
    public RoundRectWebView webView;
    public BaseImageView backButton;
    public BaseImageView closeButton;
    public Context context;
    public TextView titleText;
    public String url;

    public LeaderBoardBoxHistoryDialog(@NonNull Context context, String url, boolean bonusModel) {
        super(context, R.style.christmasResultDialog);
        this.context = context;
        this.url = url;
        // Set before onCreate reads it to pick the title; the field's default of false is
        // overwritten here.
        this.bonusMode = bonusModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.dialog_leaderboard_box_history);
        backButton = (BaseImageView) findViewById(R.id.btn_back);
        closeButton = (BaseImageView) findViewById(R.id.btn_close);
        webView = (RoundRectWebView) findViewById(R.id.leader_board_webview);
        titleText = (TextView) findViewById(R.id.web_title);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        this.setCanceledOnTouchOutside(true);
        if (bonusMode) {
            titleText.setText(R.string.bonus_name_record_title);
        } else {
            titleText.setText(R.string.rank_box_grab_history_dialog_title);
        }
        // The bridge and page listener are set up before loadUrl, so the first page already has
        // them.
        initWebView();
        webView.loadUrl(url);
    }

    @JavascriptInterface
    @TargetApi(19)
    private void initWebView() {
        float[] rArr = new float[8];
        rArr[0] = rArr[1] = rArr[2] = rArr[3] = 0.0f;
        // Only the last four of the eight radius values are rounded, each 10 dp converted to
        // pixels; the first four stay 0.
        rArr[4] = rArr[5] = rArr[6] = rArr[7] = DensityUtil.dpToPx(10.0f);
        webView.setRadiusArray(rArr);
        webView.requestFocus();
        webView.setLayerType(1, null);
        // The JavaScript bridge is added under the name android only when the context is an
        // Activity; other contexts load the page without it.
        if (context instanceof Activity) {
            GiftServiceHolder giftStore = SharedHolder.getInstance().store;
            Activity activity = (Activity) context;
            // Throws if the shared store is null, before the bridge is created.
            Objects.requireNonNull((AppNavigator) giftStore);
            JsBridge jsbHandler = new JsBridge(activity, webView);
            webView.addJavascriptInterface(jsbHandler, "android");
        }
        this.webView.setListener(new BaseDialogTask() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every page load, not just the first.
                webView.setBackgroundResource(R.drawable.bg_dialog_webview_bottom);
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back button closes the dialog instead of going back in the web history.
        if (id == R.id.btn_back || id == R.id.btn_close) {
            dismiss();
        }
    }

    public boolean bonusMode = false;

}
