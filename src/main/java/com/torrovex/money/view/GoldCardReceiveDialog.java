/*
 * Shows a full-window dialog whose content text and OK-button text each show a small scaled coin
 * bitmap inline. createDialog builds the dialog item from the layout and registers this object as
 * its show listener. onCreate then looks up the views, wires clicks, and scales the icon. It
 * replaces a "?" in each formatted string with an image span. onShow plays the entry animation on
 * the container each time the dialog appears. The view fields are null until onCreate has run.
 */
package com.torrovex.money.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.context.AppState;
import app.callback.DensityUtil;
import app.resources.ResourceProvider;
import app.guardian.ui.CenteredImageSpan;

import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.DialogExtrasHolder;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

@Deprecated
public class GoldCardReceiveDialog extends LMDialogProxy implements View.OnClickListener, LMDialogItem.OnDialogShowListener {

    public TextView contentTextView;

    public TextView okTextView;

    public View outsideBackground;

    public View dialogContainer;

    /**
     * Protected, so instances can only come from subclasses or this package; the proxy base
     * receives null.
     */
    protected GoldCardReceiveDialog() {
        super(null);
    }

    @Override
    public void onShow(LMDialogItem dialog) {
        // The animation starts before the container becomes visible, so it runs from its first
        // frame when the view appears.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.gold_card_dialog_in);
        dialogContainer.startAnimation(animation);
        dialogContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "FrozenGoldCoinRewardCard";
        // Passes -1 for both dimensions, the same values that onCreate later passes to
        // setWindowSize.
        builder.setContentLayoutSized(R.layout.dialog_gold_card_receive, -1, -1);
        builder.showListener = this;
        builder.alpha = 0.39f;
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate() {
        DialogExtrasHolder helper = getDialogHelper();
        // Window sizing is skipped when no helper is attached, and the layout still loads.
        if (helper != null) {
            ((DialogWindowHelper) helper).setWindowSize(-1, -1);
        }
        View closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        // The content_layout section is hidden on every show, whatever the layout declares.
        findViewById(R.id.content_layout).setVisibility(View.GONE);
        contentTextView = (TextView) findViewById(R.id.content_tv);
        okTextView = (TextView) findViewById(R.id.btn_ok);
        okTextView.setOnClickListener(this);
        dialogContainer = findViewById(R.id.dialog_container);
        dialogContainer.setOnClickListener(this);
        outsideBackground = findViewById(R.id.dialog_out_background_cl);
        outsideBackground.setOnClickListener(this);
        // The icon is scaled to 15 dp square; dp2px converts that to pixels for the current
        // density.
        int iconSizeDp = 15;
        Bitmap goldCoinBitmap = LMBitmapHelper.decodeResource(R.drawable.first_recharge_dialog_icon);
        Bitmap scaleBitmap = null;
        if (goldCoinBitmap != null) {
            scaleBitmap = LMBitmapHelper.resizeBitmap(goldCoinBitmap,
                    DensityUtil.dp2px(iconSizeDp),
                    DensityUtil.dp2px(iconSizeDp), null, true);
            // Recycles the decoded original only when resizing returned a different bitmap, so the
            // bitmap used by the spans is never recycled here.
            if (scaleBitmap != goldCoinBitmap && !goldCoinBitmap.isRecycled()) {
                goldCoinBitmap.recycle();
            }
        }
        // If decoding or resizing fails, the method returns here, after the click listeners are
        // wired, so both texts keep their layout defaults.
        if (scaleBitmap == null) {
            return;
        }
        // The "?" placeholder is replaced by the coin icon
        String contentText = String.format(ResourceProvider.getInstance().getString(R.string.gold_card_dialog_receive_content), 0, "?");
        // The span covers the first "?" in the formatted text; for example, with "A ? B" the index
        // is 2 and the span covers 2 to 3.
        int index = contentText.indexOf("?");
        SpannableStringBuilder contentSpannableString = new SpannableStringBuilder(contentText);
        // The content and OK spans share the one scaled bitmap and do not make copies.
        contentSpannableString.setSpan(new CenteredImageSpan(AppState.application, scaleBitmap, 0),
                index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentTextView.setText(contentSpannableString);
        // This string gets only the "?" argument, while the content string also takes a leading 0.
        String okText = String.format(ResourceProvider.getInstance().getString(R.string.gold_card_dialog_receive_ok), "?");
        index = okText.indexOf("?");
        SpannableStringBuilder okSpannableString = new SpannableStringBuilder(okText);
        okSpannableString.setSpan(new CenteredImageSpan(AppState.application, scaleBitmap, 0),
                index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        okTextView.setText(okSpannableString);

    }
}
