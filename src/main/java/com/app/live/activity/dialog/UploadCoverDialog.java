/*
 * Runs a dialog that asks for a new live cover image, configured from an UploadCoverLiveMessage,
 * with a rule page shown in a web view that has a JS bridge attached. The crop callbacks supply a
 * Uri, which is decoded into a bitmap and passed to UploadAvatarPresenter. onUploadResult then
 * reads the new cover path from the JSON response and hands it to coverCallback. After that it
 * hides the loading view, stops the countdown, reports, dismisses and sends a SetLiveCoverRequest.
 * Message type 1 shows a countdown and close button; type 2 shows only the close icon. onCreate
 * reads liveMessage once, so it must be set before that.
 */
package com.app.live.activity.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.apollo.ext.ResultRouter;
import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.UploadCoverLiveMessage;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.RoundRectWebView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.callback.DensityUtil;
import app.config3.SharedHolder;
import app.image3.ChatPhotoCropper;
import crop.CropCallback;
import crop.CropHelper;
import app.dialog4.CoverWebChromeClient;
import app.dialog4.CoverWebViewClient;
import app.dialog4.UploadCoverClickListener;
import app.context.AppState;
import app.jsbridge.CountDownTimer2;
import app.jsbridge.FlipAnimation;
import app.jsbridge.JsBridge;
import app.live.callback.SetLiveCoverRequest;
import app.common.helper.AppHelper;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;
import app.startup.UploadAvatarPresenter;

import org.hybridsquad.android.library.CropFrom;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadCoverDialog extends LMDialogProxy implements CropCallback, UploadAvatarPresenter.UploadView {

    /**
     * Created only for message type 1 and cleared through releaseCountdown.
     */
    public CountDownTimer2 countdownTimer;

    public TextView titleText;

    public View countdownView;

    public TextView secondText;

    public TextView minuteText;

    public TextView ruleText;

    public LMCommonImageView coverImage;

    public TextView descText;

    public ConstraintLayout contentLayout;

    public Button closeButton;

    public BaseImageView closeDialogButton;

    public View loadingLayout;

    public FlipAnimation showAnimation;

    public FlipAnimation hideAnimation;

    public UploadCoverLiveMessage liveMessage;
    /**
     * Receives the cover path parsed from a successful upload response.
     */
    public UploadCoverTask.UploadCoverCallback coverCallback;

    public Button confirmButton;

    public ChatPhotoCropper presenter;

    public ConstraintLayout rootLayout;

    /**
     * Sent with every report and with the SetLiveCoverRequest after upload.
     */
    public String liveId;

    public UploadAvatarPresenter imageUploader = null;
    /**
     * Passed unchanged to uploadCoverImage for both crop paths.
     */
    public int uploadType = 1;

    public RelativeLayout ruleLayout;
    public RoundRectWebView ruleWebView;
    public ProgressBar uploadProgress;
    public BaseImageView webBackButton;

    /**
     * Copied from liveMessage.getType() in onCreate and reported on upload success. It stays 0
     * when no message was set.
     */
    public int coverType = 0;

    public UploadCoverDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getCropper returns presenter and the upload results come back through this dialog, so
        // both must exist before any crop or upload starts.
        presenter = new ChatPhotoCropper(AppState.application);
        imageUploader = new UploadAvatarPresenter(mContext, this);
        confirmButton = findViewById(R.id.upload_confirm);
        coverImage = findViewById(R.id.upload_cover);
        descText = findViewById(R.id.upload_desc);
        minuteText = findViewById(R.id.upload_time_min);
        secondText = findViewById(R.id.upload_time_sec);
        ruleText = findViewById(R.id.upload_rule);
        rootLayout = findViewById(R.id.upload_root);
        titleText = findViewById(R.id.upload_title);
        contentLayout = findViewById(R.id.root_view);
        closeButton = findViewById(R.id.upload_close);
        closeDialogButton = findViewById(R.id.close_dialog);
        countdownView = findViewById(R.id.upload_countdown);
        loadingLayout = findViewById(R.id.loading_layout);
        ruleLayout = findViewById(R.id.upload_rule_layout);
        ruleLayout.setBackgroundResource(R.drawable.transparent_drawable);
        ruleWebView = findViewById(R.id.upload_web);
        uploadProgress = findViewById(R.id.upload_progress);
        webBackButton = findViewById(R.id.web_back);
        int d = DensityUtil.dpToPx(10);
        // Eight equal values of 10dp each are passed to setRadiusArray.
        float[] r = {d, d, d, d, d, d, d, d};
        ruleWebView.setRadiusArray(r);
        if (mContext != null) {
            JsBridge jsBridge = SharedHolder.getInstance().store
                    .createCoverJSbridge((Activity) mContext, ruleWebView);
            ruleWebView.addJavascriptInterface(jsBridge, "android");
        }
        ruleWebView.setWebViewClient(new CoverWebViewClient(this));
        ruleWebView.setWebChromeClient(new CoverWebChromeClient(this));
        // The rule page loads only when the message carries a non-empty link.
        if (liveMessage != null && !TextUtils.isEmpty(liveMessage.getRule_link())) {
            ruleWebView.loadUrl(liveMessage.getRule_link());
        }
        webBackButton.setOnClickListener(new UploadCoverClickListener(this, 3));
        if (liveMessage != null) {
            titleText.setText(liveMessage.getTitle());
            ruleText.setText(liveMessage.getRule_text());
            descText.setText(liveMessage.getContent());
            coverImage.loadImageWithCallback(liveMessage.getImage(), R.drawable.defaultpic, null);
            coverType = liveMessage.getType();
            if (liveMessage.getType() == 1) {
                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.VISIBLE);
                closeDialogButton.setVisibility(View.GONE);
                // The countdown is given in seconds; for example, 60 becomes a 60000 ms timer
                // ticking every 1000 ms.
                Long time = (long) liveMessage.getCountdown();
                UploadCoverCountdownListener countdownListener = new UploadCoverCountdownListener(this);
                // Any earlier timer is detached and cancelled first, so at most one timer runs.
                releaseCountdown();
                countdownTimer = new CountDownTimer2(time * 1000L, 1000L);
                // The listener is attached before start so no tick is missed.
                countdownTimer.listener = countdownListener;
                CountDownTimer2 timer = countdownTimer;
                timer.start();
            } else if (liveMessage.getType() == 2) {
                closeButton.setVisibility(View.GONE);
                countdownView.setVisibility(View.GONE);
                closeDialogButton.setVisibility(View.VISIBLE);
            }
        }
        confirmButton.setOnClickListener(new UploadCoverClickListener(this, 0));
        ruleText.setOnClickListener(new UploadCoverClickListener(this, 1));
        closeButton.setOnClickListener(new UploadCoverClickListener(this, 2));
        closeDialogButton.setOnClickListener(new UploadCoverDialog$1(this));
    }

    @Override
    public void onCompressed(Uri uri) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        Bitmap bmp = LMBitmapHelper.decodeFromUri( uri);
        imageUploader.uploadCoverImage(bmp, uploadType);
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // This path uploads only while the cropper reports no crop in progress; otherwise the
        // cropped Uri is ignored here.
        if (!presenter.cropping) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            Bitmap bmp = LMBitmapHelper.decodeFromUri( uri);
            imageUploader.uploadCoverImage(bmp, uploadType);
        }
    }

    @Override
    public void onCancel() {
        ToastUtils.showText(AppState.application, "Crop canceled!", 1);
    }

    @Override
    public void onFailed(String error) {
        ToastUtils.showText(AppState.application, "Crop failed: " + error, 1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Once the window gains focus, the window height is set to rootLayout's measured height
        // and the width to wrap content. This is skipped when the dialog is already destroyed.
        if (hasFocus && rootLayout != null && !isDestroyed()) {
            int measuredHeight = rootLayout.getMeasuredHeight();
            ((DialogWindowHelper) getDialogHelper()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, measuredHeight);
        }
    }

    @Override
    public LMDialogItem createDialog(Context ctx) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(ctx);
        builder.id = "LiveChangeCoverPanel";
        builder.setContentLayout(R.layout.dialog_upload_cover);
        builder.dimAmount = R.style.anchor_dialog_anim;
        builder.setCancelable(false);
        return builder.build();
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // Starts the given intent for a result through the host activity. If no activity can
        // handle it, this falls back to CropHelper.startCrop with this dialog as the callback.
        try {
            Activity activity = (Activity) mContext;
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            CropHelper.startCrop(this, CropFrom.CropFromUploadCover.getCropFrom());
        }
    }

    @Override
    public Activity getActivity() {
        return (Activity) mContext;
    }

    @Override
    public ChatPhotoCropper getCropper() {
        return presenter;
    }

    @Override
    public void hideLoading2() {}

    @Override
    public void onUploadResult(int upload_type, final Object result) {
        // Only a successful upload (type 1) updates the cover.
        if (upload_type != 1) {
            return;
        }
        // A null result changes nothing, so the loading view stays visible.
        if (result != null) {
            try {
                // Expects a shape like {"data":{"user":{"cover":...}}}; optString yields an empty
                // string when cover is absent. A JSONException is only logged, and the steps after
                // it still run.
                JSONObject o = new JSONObject(result.toString());
                JSONObject json = o.optJSONObject("data");
                if (json != null) {
                    JSONObject user = json.optJSONObject("user");
                    if (user != null) {
                        String cover = user.optString("cover");
                        if (coverCallback != null) {
                            coverCallback.onPathSelected(cover);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The UI updates, report and dismiss are posted to the main thread.
            MainHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                    releaseCountdown();
                    ToastUtils.showResource(mContext, R.string.rating_feedback_success, 0);
                    AppHelper.reportKewlCheck(liveId, 3, 0, 1, coverType);
                    dismiss();
                }
            });
            // The cover request is sent whether or not the JSON parsed.
            SetLiveCoverRequest request = new SetLiveCoverRequest(ResultRouter.NOOP_TEN, liveId);
            HttpManager.getInstance().sendMessage(request);
        }
    }

    /**
     * Clears the listener, cancels the timer and drops the reference. The null check makes the
     * calls from onCreate, upload success and onDestroy harmless when repeated.
     */
    public final void releaseCountdown() {
        if (countdownTimer != null) {
            countdownTimer.listener = null;
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCountdown();
        if (showAnimation != null) {
            showAnimation.cancel();
        }
        if (hideAnimation != null) {
            hideAnimation.cancel();
        }
    }
}
