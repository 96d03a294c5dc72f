/*
 * Builds a local prompt line that shows a heart icon, a localized send-gift text and an arrow
 * icon. It is built once, in the constructor, and then read through getContent. It has no JSON or
 * Parcel path.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;

import app.callback.DensityUtil;
import app.context.AppState;
import app.guardian.ui.CenteredImageSpan;
import app.resources.ResourceProvider;

import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;
import com.live.immsgmodel.AbsBaseMsgContent;

@SuppressLint("ParcelCreator")
public class GuideSendGiftMsgContent extends AbsBaseMsgContent {

    private SpannableString text;
    public GuideSendGiftMsgContent() {
        buildText();
    }

    /**
     * Builds "^" + text + " _" and then covers each placeholder character with a 16dp
     * CenteredImageSpan: the heart over index 0 and the arrow over the first "_". For text "Send",
     * the string is "^Send _", so the heart spans 0 to 1 and the arrow spans 6 to 7. If the
     * localized string itself held an underscore, indexOf would find that one first and the arrow
     * would cover it instead.
     */
    private void buildText() {
        String appendStart="^";
        String appendStart2 = ResourceProvider.getInstance().getString(R.string.new_user_guide_send_gift);
        String contextStr = appendStart + appendStart2 + " _";
        Drawable imgRight = new BitmapDrawable(AppState.application.getApplicationContext().getResources(), LMBitmapHelper.decodeResource(R.drawable.icon_heart_white));
        // setBounds gives the drawable its size. Without it, the span would draw the image at zero
        // size.
        imgRight.setBounds(0, 0, DensityUtil.dpToPx(16f), DensityUtil.dpToPx(16f));
        text = new SpannableString(contextStr);
        CenteredImageSpan centerImageSpanRight = new CenteredImageSpan(imgRight);
        text.setSpan(centerImageSpanRight, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = contextStr.indexOf("_");
        Drawable imgLeft = new BitmapDrawable(AppState.application.getApplicationContext().getResources(), LMBitmapHelper.decodeResource(R.drawable.selvavik_arrow));
        imgLeft.setBounds(0, 0, DensityUtil.dpToPx(16f), DensityUtil.dpToPx(16f));
        CenteredImageSpan centerImageSpanLeft = new CenteredImageSpan(imgLeft);
        text.setSpan(centerImageSpanLeft, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public SpannableString getContent() {
        return text;
    }
}
