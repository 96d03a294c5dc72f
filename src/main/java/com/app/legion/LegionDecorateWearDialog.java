/*
 * A dialog that shows one legion decoration: its image, name, description and remaining time, plus
 * close and wear/remove buttons. decorateModel must be set before the dialog is created, because
 * onCreate reads it to fill the views. The wear button sends the request through wearListener to
 * the owning warehouse activity's view model as action 1 or 2. Either button closes the dialog.
 */
package com.app.legion;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.legion.activity.LegionWarehouseActivity;
import com.app.legionmodel.LegionBasicInfo;
import com.app.legionmodel.LegionDecorateModel;
import com.app.live.uicommon.R;
import com.app.view.LMCommonImageView;

import app.dialog3.MemoryDialog;
import app.callback.DensityUtil;
import app.common.helper.AppHelper;
import app.legion.LegionManager;
import app.legion2.LegionWearCallback;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class LegionDecorateWearDialog extends MemoryDialog implements View.OnClickListener {
    public LMCommonImageView decorateImage;
    public AppCompatTextView nameText;
    public AppCompatTextView timeText;
    public AppCompatTextView descText;
    public AppCompatTextView wearButton;
    /**
     * Must be non-null before onCreate and before any wear click, since both read it without a
     * check.
     */
    public LegionDecorateModel decorateModel;
    /**
     * onClick casts this to LegionWearCallback, so any other WearListener implementation throws
     * ClassCastException on a wear click.
     */
    public WearListener wearListener;

    public LegionDecorateWearDialog(@NonNull Context context) {
        super(context, R.style.TransparentBgDialog);
    }

    /**
     * Declares no methods, so the dialog reaches the activity and model only through the
     * LegionWearCallback cast.
     */
    public interface WearListener {

    }

    public interface WearResultCallback<T> {
        void onResult(T action, long id);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id. Only the close and wear buttons have this dialog as their
        // listener.
        final int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_wear_btn) {
            // With no listener nothing is submitted, but the dialog is still dismissed below.
            if (wearListener != null) {
                // type 1 takes the worn decoration off, type 2 puts it on
                if (decorateModel.isChosen()) {
                    LegionWearCallback callback = (LegionWearCallback) wearListener;
                    LegionWarehouseActivity activity = callback.activity;
                    // Only level 1 may change decorations; every other role gets the
                    // no-permission toast.
                    if (activity.level == 1) {
                        // The id sent comes from the callback's model, not from this dialog's
                        // decorateModel.
                        String decorateId = callback.model.id;
                        // This flag is raised before the legionInfo check, so it is set even when
                        // no request goes out.
                        activity.hasPendingWear = true;
                        LegionManager legionManager = LegionManager.INSTANCE;
                        LegionBasicInfo legionInfo = LegionManager.legionInfo;
                        if (legionInfo != null) {
                            // legionInfo is read from a static field on LegionManager. If no
                            // legion is loaded, the click does nothing beyond the flag and the
                            // dismiss.
                            activity.viewModel.submitChosen(legionInfo.id, decorateId, 1);
                        }
                    } else {
                        ToastUtils.showToast(activity, R.string.legion_warehouse_page_wear_no_permission, 0);
                    }
                } else {
                    LegionWearCallback callback = (LegionWearCallback) wearListener;
                    LegionWarehouseActivity activity = callback.activity;
                    if (activity.level == 1) {
                        String decorateId = callback.model.id;
                        activity.hasPendingWear = true;
                        LegionManager legionManager = LegionManager.INSTANCE;
                        LegionBasicInfo legionInfo = LegionManager.legionInfo;
                        if (legionInfo != null) {
                            activity.viewModel.submitChosen(legionInfo.id, decorateId, 2);
                        }
                    } else {
                        ToastUtils.showToast(activity, R.string.legion_warehouse_page_wear_no_permission, 0);
                    }
                }
            }
            // Runs for every wear click, whether the request was sent, refused with the toast, or
            // skipped.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_legion_warehouse_layout);
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // The 36dp side padding on the decor view insets the content, because the window
                // itself is set to full width below.
                decorView.setPadding(DensityUtil.dpToPx(36.0F), 0, DensityUtil.dpToPx(36.0F), 0);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.horizontalMargin = 0.0F;
                lp.verticalMargin = 0.0F;
                lp.gravity = Gravity.CENTER;
                // The edited attributes take effect only once they are passed back with
                // setAttributes.
                window.setAttributes(lp);
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            }
            // All view lookups and bindings sit inside the window null check, so without a window
            // the dialog stays empty and the buttons stay unwired.
            decorateImage = findViewById(R.id.iv_decorate);
            nameText = findViewById(R.id.tv_decorate_name);
            timeText = findViewById(R.id.tv_decorate_time);
            descText = findViewById(R.id.tv_decorate_desc);
            LMCommonImageView closeImage = findViewById(R.id.iv_close);
            wearButton = findViewById(R.id.tv_wear_btn);

            closeImage.setOnClickListener(this);
            wearButton.setOnClickListener(this);

            decorateImage.displayImage(decorateModel.thumbDetail, -1, null);

            nameText.setText(decorateModel.name);
            descText.setText(decorateModel.desc);

            // The label follows the same isChosen test that onClick uses to pick action 1 or 2.
            wearButton.setText(decorateModel.isChosen() ?
                    ResourceProvider.getInstance().getString(R.string.legion_remove_decorate) :
                    ResourceProvider.getInstance().getString(R.string.legion_wear_decorate));

            // An expireAt of -1 shows the permanent label. Any other value shows the formatted
            // countdown field instead.
            if (decorateModel.expireAt == -1) {
                timeText.setText(ResourceProvider.getInstance().getString(R.string.bag_countdown_permanent));
            } else {
                timeText.setText(AppHelper.formatCountdown(decorateModel.countdown));
            }
        }
    }
}
