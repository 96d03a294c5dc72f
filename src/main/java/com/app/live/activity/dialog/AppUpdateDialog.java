/*
 * Shows an update prompt built from an UpdateInfo: an optional header image, title, description,
 * optional action button and close button. onCreate inflates the layout, centers the window at
 * 303dp wide and binds the data. A null UpdateInfo dismisses the dialog at once. Tapping the
 * action opens the info's link for jump type 1 or the app's store listing for jump type 2. For
 * cancelable updates, the tap then stores the task id and closes the dialog. Non-cancelable
 * updates hide the close button and cannot be cancelled with back.
 */
package com.app.live.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.context.AppState;
import app.jsbridge.DrawableUtils;
import app.callback.DensityUtil;
import app.callback.MediaUtils;
import app.dialog3.MemoryDialog;
import app.dialog4.DialogController;
import app.util2.PrefsStore;
import app.config3.DeepLinkHandler;
import app.update.UpdateInfo;

import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;

public class AppUpdateDialog extends MemoryDialog implements View.OnClickListener, DialogController {

    public TextView titleTv;

    public TextView contentTv;

    public TextView updateTv;

    public BaseImageView closeIv;

    public FrescoImageWarpper bgImage;

    /**
     * Drives both the display and the click behavior. It may be null, and both onCreate and
     * onClick check for that.
     */
    public UpdateInfo updateInfo;

    public AppUpdateDialog(@NonNull Context context, UpdateInfo info) {
        super(context, R.style.christmasResultDialog);

        this.updateInfo = info;
    }

    @Override
    public void onClick(View view) {
        if (view == updateTv) {
            if (this.updateInfo == null) {
                return;
            }
            // Jump type 1 only navigates when linkUrl is non-empty. Type 1 with an empty link, or
            // any type other than 1 or 2, navigates nowhere but still goes through the cancelable
            // step below.
            if (updateInfo.jumpType == 1 && !TextUtils.isEmpty(updateInfo.linkUrl)) {
                DeepLinkHandler.openUri(AppState.application, updateInfo.linkUrl);
            } else if (updateInfo.jumpType == 2){
                CommonsSDK.openStoreListing(AppState.application, MediaUtils.getAppPackageName());
            }
            // Only cancelable updates save the clicked task id under last_click_update_task_id and
            // dismiss. A non-cancelable prompt stays open after navigating.
            if (updateInfo.cancelable) {
                PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                String taskId = updateInfo.taskId;
                prefsStore.editor.putString("last_click_update_task_id", taskId);
                prefsStore.applyString("last_click_update_task_id", taskId);
                dismiss();
            }
        } else if (view == closeIv) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        closeIv = findViewById(R.id.close_iv);
        bgImage = findViewById(R.id.img_bg);
        titleTv = findViewById(R.id.title_tv);
        contentTv = findViewById(R.id.content_tv);
        updateTv = findViewById(R.id.update_tv);

        closeIv.setOnClickListener(this);
        updateTv.setOnClickListener(this);
        // Taps outside never close the dialog, even for cancelable updates.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.x = 0;
            lp.y = 0;
            lp.width = DensityUtil.dpToPx(303.0F);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        if (this.updateInfo == null) {
            dismiss();
        } else {
            String img = this.updateInfo.imageUrl;
            if (!TextUtils.isEmpty(img)) {
                bgImage.setVisibility(View.VISIBLE);
                // Rounds only the two top corners, by 16dp; the bottom corners stay square.
                float radius = DensityUtil.dpToPx(16.0F);
                bgImage.setRoundingRadii(radius, radius, 0.0F, 0.0F);
                bgImage.displayImage(img, 0);
            } else {
                bgImage.setVisibility(View.GONE);
            }

            titleTv.setText(updateInfo.title);
            contentTv.setText(updateInfo.desc);

            String btnText = updateInfo.btnText;
            // With empty button text the action button is hidden, leaving the close button as the
            // only control when the update is cancelable.
            if (!TextUtils.isEmpty(btnText)) {
                updateTv.setVisibility(View.VISIBLE);
                updateTv.setText(btnText);

                String color = updateInfo.btnBgColor;
                if (!TextUtils.isEmpty(color)) {
                    try {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // read. The catch then leaves the button on its layout background.
                        int colorValue = Color.parseColor(color);
                        float radius = DensityUtil.dpToPx(24.0F);
                        Drawable drawable = DrawableUtils.createRoundRectDrawable(radius, radius, radius, radius, colorValue);
                        updateTv.setBackgroundDrawable(drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                updateTv.setVisibility(View.GONE);
            }
            if (updateInfo.cancelable) {
                closeIv.setVisibility(View.VISIBLE);
            } else {
                closeIv.setVisibility(View.GONE);
            }

            // The back key follows the same flag that decides whether the close button is shown.
            setCancelable(updateInfo.cancelable);
        }
    }
}
