/*
 * Builds a local prompt line from caller text: a speak icon before it and a right-arrow icon after
 * it. The result is a SpannableString, built once in the constructor and returned by getContent.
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

import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;
import com.live.immsgmodel.AbsBaseMsgContent;

@SuppressLint("ParcelCreator")
public class GuideSpeakMsgContent extends AbsBaseMsgContent {

    private SpannableString text;

    public GuideSpeakMsgContent(String content) {
        buildText(content);
    }

    /**
     * Builds "^ " + text + "_" and covers index 0 with a 16dp speak icon and the last "_" with a
     * 12dp arrow. For "hi", the string is "^ hi_" (length 5), so the spans are 0 to 1 and 4 to 5.
     * lastIndexOf is used so that underscores inside the caller's text do not take the arrow; the
     * appended one is always the last.
     */
    private void buildText(String stTxt) {
        String appendStart="^";
        String contextStr = appendStart + " " + stTxt + "_";
        Drawable imgRight = new BitmapDrawable(AppState.application.getApplicationContext().getResources(), LMBitmapHelper.decodeResource(R.drawable.ic_speak_white));
        imgRight.setBounds(0, 0, DensityUtil.dpToPx(16f), DensityUtil.dpToPx(16f));
        text = new SpannableString(contextStr);
        CenteredImageSpan centerImageSpanRight = new CenteredImageSpan(imgRight);
        text.setSpan(centerImageSpanRight, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = contextStr.lastIndexOf("_");
        Drawable imgLeft = new BitmapDrawable(AppState.application.getApplicationContext().getResources(), LMBitmapHelper.decodeResource(R.drawable.ic_arrow_right_white));
        imgLeft.setBounds(0, 0, DensityUtil.dpToPx(12f), DensityUtil.dpToPx(12f));
        CenteredImageSpan centerImageSpanLeft = new CenteredImageSpan(imgLeft);
        text.setSpan(centerImageSpanLeft, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public SpannableString getContent() {
        return text;
    }
}
