/*
 * Dialog shown after a first recharge. Before it is shown, a caller sets rechargeOrder or
 * awardInfo, and onCreate turns them into the gold total displayed. The OK and close buttons both
 * go through dismiss. On dismiss, okClicked decides whether a confirm or a dismiss request goes to
 * the server, and whether the no-button event is tracked. The content and OK texts each get a
 * small icon in place of a placeholder character.
 */
package com.torrovex.money.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.context.AppState;
import app.callback.DensityUtil;
import app.callback.HttpCallback;
import com.app.user.dialog.ActDialog;
import base.app.stats.EventTracker;
import sdk.base.text.span.CenterImageSpan;
import sdk.live.money.request.RechargeDialogConfirmRequest;
import sdk.live.money.request.RechargeDialogDismissRequest;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;

public class RechargeFirstResultDialog extends ActDialog implements View.OnClickListener {
    public TextView contentTv;
    public TextView resultValueTv;
    /**
     * Read only in onCreate, so it must be assigned before the dialog is first shown to affect the
     * displayed gold.
     */
    public RechargeOrder rechargeOrder;
    public AwardInfo awardInfo;
    public TextView okButton;
    /**
     * Set before dismiss runs on an OK tap; dismiss reads it to choose the confirm request over
     * the dismiss request.
     */
    public boolean okClicked = false;
    public boolean closeClicked = false;

    public RechargeFirstResultDialog(Context context, int theme) {
        super(context, theme);
    }

    public void dismiss() {
        super.dismiss();
        HttpCallback callback;
        // Both requests use callbacks that ignore the result, so a failed request has no effect on
        // the dialog.
        if (!this.okClicked) {
            callback = new HttpCallback() {
                @Override
                public void onResult(int i, Object o) {

                }
            };
            RechargeDialogDismissRequest request = new RechargeDialogDismissRequest(callback);
            HttpManager.getInstance().sendMessage(request);
        } else {
            callback = new HttpCallback() {
                @Override
                public void onResult(int i, Object o) {

                }
            };
            RechargeDialogConfirmRequest request = new RechargeDialogConfirmRequest(callback);
            HttpManager.getInstance().sendMessage(request);
        }

        // Tracked for any dismiss where okClicked is false and closeClicked is not yet set.
        // Because the close branch calls dismiss before setting closeClicked, a close tap tracks
        // this event and then 600402.
        if (!this.closeClicked && !this.okClicked) {
            EventTracker.track(600403);
        }

    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            this.dismiss();
            EventTracker.track(600402);
            this.closeClicked = true;
        } else if (id == R.id.btn_ok) {
            // Setting the flag first makes dismiss send the confirm request and skip event 600403.
            this.okClicked = true;
            EventTracker.track(600401);
            this.dismiss();
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_recharge_result);
        View closeButton = this.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        this.okButton = (TextView)this.findViewById(R.id.btn_ok);
        this.okButton.setOnClickListener(this);
        this.findViewById(R.id.bindAwardLayout);
        ImageView resultImage = (ImageView)this.findViewById(R.id.result_image);
        this.resultValueTv = (TextView)this.findViewById(R.id.result_value);
        this.contentTv = (TextView)this.findViewById(R.id.content_tv);
        ViewGroup optionalLayout = (ViewGroup)this.findViewById(R.id.optionalLayout);
        TextView orderGoldTv = (TextView)this.findViewById(R.id.orderGoldTv);
        TextView optionalGoldTv = (TextView)this.findViewById(R.id.optionalGoldTv);
        int gold = 0;
        // When both sources are null, the result text is left as the layout has it.
        if (this.rechargeOrder != null || this.awardInfo != null) {
            // awardInfo takes precedence when its orderGold is positive. For example, orderGold
            // 100 with optionalGold 20 shows "100", "+20" and a result of "+120".
            if (this.awardInfo != null && this.awardInfo.orderGold > 0) {
                if (this.awardInfo.optionalGold > 0) {
                    optionalLayout.setVisibility(View.VISIBLE);
                    orderGoldTv.setText("" + this.awardInfo.orderGold);
                    optionalGoldTv.setText("+" + this.awardInfo.optionalGold);
                    gold = this.awardInfo.orderGold + this.awardInfo.optionalGold;
                } else {
                    optionalLayout.setVisibility(View.GONE);
                    gold = this.awardInfo.orderGold;
                }
            } else if (this.rechargeOrder != null) {
                try {
                    // A non-numeric goldAmount leaves gold at 0, so the result shows "+0".
                    gold = Integer.parseInt(this.rechargeOrder.goldAmount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                optionalLayout.setVisibility(View.GONE);
            }

            this.resultValueTv.setText("+" + gold);
        }

        // The "?" placeholder in each text is replaced by the icon
        String content = AppState.getContext().getResources().getString(R.string.first_recharge_add_fra_dialog);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int pos = content.indexOf("?");
        Bitmap papay_fra = BitmapFactory.decodeResource(AppState.application.getResources(), R.drawable.first_recharge_dialog_icon);
        // One 15 dp square bitmap is shared by both spans below.
        Bitmap bitmap = Bitmap.createScaledBitmap(papay_fra, DensityUtil.dp2px(15.0F), DensityUtil.dp2px(15.0F), true);
        CenterImageSpan imageSpan = new CenterImageSpan(AppState.application, bitmap, 0);
        // The span covers only the single placeholder character; flag 17 is
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        builder.setSpan(imageSpan, pos, pos + 1, 17);
        this.contentTv.setText(builder);
        String okString = AppState.getContext().getResources().getString(R.string.first_recharge_add_fra_dialog_bt);
        int okPos = okString.indexOf("?");
        SpannableStringBuilder okStrBuilder = new SpannableStringBuilder(okString);
        CenterImageSpan okImageSpan = new CenterImageSpan(AppState.application, bitmap, 0);
        okStrBuilder.setSpan(okImageSpan, okPos, okPos + 1, 17);
        this.okButton.setText(okStrBuilder);
    }
}
