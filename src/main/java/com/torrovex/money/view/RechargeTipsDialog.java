/*
 * Shows a recharge success or failure notice, with the title and text chosen by the result passed
 * to the constructor. The dialog window is 288 dp wide on a white rounded background. Cancel and
 * the close icon dismiss it. OK first opens the URL configured under "guide_IM"/"show_url" in an
 * external viewer, if one is set and some app can handle it, then dismisses.
 */
package com.torrovex.money.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DensityUtil;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.RoundedBorderShape;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.util4.ConfigHelper;

public class RechargeTipsDialog extends LMDialogProxy implements View.OnClickListener {

    public TextView titleView;
    public TextView contentView;
    /**
     * Defaults to SUCCESS, but the constructor always overwrites it with the caller's value.
     */
    public RechargeResult result = RechargeResult.SUCCESS;

    public enum RechargeResult {
        FAILED,
        SUCCESS
    }

    public RechargeTipsDialog(@NonNull Context context, RechargeResult rechargeResult) {
        super(context);
        result = rechargeResult;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder(context);
        // The id "RechargeTips" names this dialog to the dialog component.
        baseBuilder.id = "RechargeTips";
        baseBuilder.setContentLayout(R.layout.dialog_recharge_tip);
        return baseBuilder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((DialogWindowHelper) getDialogHelper()).setWindowSize(DensityUtil.dpToPx(288.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.cancel_tv)).setOnClickListener(this);
        ((TextView) findViewById(R.id.ok_tv)).setOnClickListener(this);
        ((BaseImageView) findViewById(R.id.close_iv)).setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.title_tv);
        this.contentView = (TextView) findViewById(R.id.content_tv);

        // Any result other than SUCCESS, i.e. FAILED, gets the failure title and text.
        if (result == RechargeResult.SUCCESS) {
            this.titleView.setText(R.string.dialog_recharge_success_title);
            this.contentView.setText(R.string.dialog_recharge_success_content);
        } else {
            this.titleView.setText(R.string.dialog_recharge_failed_title);
            this.contentView.setText(R.string.dialog_recharge_failed_content);
        }
        // Replaces the container background with a white shape rounded at 10 dp.
        findViewById(R.id.dialog_container).setBackgroundDrawable(
                new ShapeDrawable(
                        new RoundedBorderShape(
                                0,
                                -1,
                                Color.parseColor("#FFFFFFFF"),
                                DensityUtil.dpToPx(10.0f)
                        )
                )
        );
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_tv || id == R.id.close_iv) {
            dismiss();
        } else if (id == R.id.ok_tv) {
            if (!isDestroyed()) {
                // The context is cast to Activity, so this dialog must be created with an activity
                // context for the OK action to work.
                Context context = this.mContext;
                String msm_url = ConfigHelper.getConfigString("guide_IM", "show_url", "");
                // An empty configured URL skips the launch but still dismisses below.
                if (!TextUtils.isEmpty(msm_url)) {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(msm_url));
                    // resolveActivity returning null means no app can open the URL; skipping
                    // startActivity then avoids an ActivityNotFoundException.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                }
            }
            dismiss();
        }
    }
}
