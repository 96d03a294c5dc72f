/*
 * Shows an update prompt through the LMDialog component. createDialog gives the builder the
 * layout, a 303dp width with content height, and the cancelable flag. onCreate binds the views and
 * fills them from UpdateInfo. show() does nothing when there is no UpdateInfo. Tapping the action
 * opens the link for jump type 1 or the store listing for type 2. Cancelable updates then save the
 * task id and dismiss.
 */
package com.app.live.activity.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.context.AppState;
import app.jsbridge.DrawableUtils;
import app.callback.DensityUtil;
import app.callback.MediaUtils;
import app.dialog4.DialogController;
import app.util2.PrefsStore;
import app.config3.DeepLinkHandler;
import app.update.UpdateInfo;

import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public class AppUpdateLMDialog extends LMDialogProxy implements View.OnClickListener, DialogController {
    public TextView titleTv;

    public TextView contentTv;

    public TextView updateTv;

    public BaseImageView closeIv;

    public FrescoImageWarpper bgImage;

    public UpdateInfo updateInfo;

    public AppUpdateLMDialog(@NonNull Context context, UpdateInfo info) {
        super(context);
        this.updateInfo = info;
    }



    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "AppUpdate";
        builder.setContentLayoutSized(R.layout.dialog_update, DensityUtil.dpToPx(303.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // With null info the builder keeps its default cancelable setting.
        if (updateInfo != null) {
            builder.setCancelable(updateInfo.cancelable);
        }

        return builder.build();
    }

    @Override
    public void onClick(View view) {
        if (view == updateTv) {
            if (this.updateInfo == null) {
                return;
            }
            // A type 1 tap with an empty link navigates nowhere, but the cancelable step below
            // still runs.
            if (updateInfo.jumpType == 1 && !TextUtils.isEmpty(updateInfo.linkUrl)) {
                DeepLinkHandler.openUri(AppState.application, updateInfo.linkUrl);
            } else if (updateInfo.jumpType == 2){
                CommonsSDK.openStoreListing(AppState.application, MediaUtils.getAppPackageName());
            }
            // A non-cancelable prompt stays open after the action. Only cancelable ones record
            // last_click_update_task_id and dismiss.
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
    public void onCreate() {
        closeIv = (BaseImageView) findViewById(R.id.close_iv);
        bgImage = (FrescoImageWarpper) findViewById(R.id.img_bg);
        titleTv = (TextView) findViewById(R.id.title_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
        updateTv = (TextView) findViewById(R.id.update_tv);

        closeIv.setOnClickListener(this);
        updateTv.setOnClickListener(this);

        String img = updateInfo.imageUrl;
        if (!TextUtils.isEmpty(img)) {
            bgImage.setVisibility(View.VISIBLE);
            // Rounds only the two top corners of the header image, by 16dp.
            float radius = DensityUtil.dpToPx(16.0F);
            bgImage.setRoundingRadii(radius, radius, 0.0F, 0.0F);
            bgImage.displayImage(img, 0);
        } else {
            bgImage.setVisibility(View.GONE);
        }

        titleTv.setText(updateInfo.title);
        contentTv.setText(updateInfo.desc);

        String btnText = updateInfo.btnText;
        // Empty button text hides the action button.
        if (!TextUtils.isEmpty(btnText)) {
            updateTv.setVisibility(View.VISIBLE);
            updateTv.setText(btnText);

            String color = updateInfo.btnBgColor;
            if (!TextUtils.isEmpty(color)) {
                try {
                    // An unparseable color makes Color.parseColor throw. The catch leaves the
                    // layout's default button background.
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
        // Only the close button's visibility is set here. Cancelability itself comes from the
        // builder in createDialog.
        if (updateInfo.cancelable) {
            closeIv.setVisibility(View.VISIBLE);
        } else {
            closeIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // A null updateInfo returns before super.show(), so the prompt is not shown.
        if (updateInfo == null) {
            return;
        }
        super.show();
    }

}
