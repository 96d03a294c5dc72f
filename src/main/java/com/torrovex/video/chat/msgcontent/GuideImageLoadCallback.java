/*
 * Fills a guide message row once its inline icon has loaded or failed. Both paths set the start
 * image, button text and message text from the content, hide the arrow, and make the bottom area
 * neither clickable nor enabled. Only a successful load puts the icon into the text.
 */
package com.torrovex.video.chat.msgcontent;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.View;

import app.context.AppState;
import com.app.live.utils.ImageUtils;
import app.callback.DensityUtil;
import app.guardian.ui.CenteredImageSpan;

import imageload.ImageLoadError;

public class GuideImageLoadCallback implements ImageUtils.BitmapCallback {
    public final SpanTextMsgContent content;
    public final ChatMessageListController.GuideMessageViewHolder holder;

    public GuideImageLoadCallback(ChatMessageListController.GuideMessageViewHolder guideMessageViewHolder, SpanTextMsgContent spanTextMsgContent) {
        this.holder = guideMessageViewHolder;
        this.content = spanTextMsgContent;
    }

    @Override
    public void onBitmapFailed(String str, View view, ImageLoadError imageLoadError) {
        this.holder.startImg.setImageResource(this.content.getBtnResource());
        this.holder.buttonText.setText(this.content.getBtnText());
        // 8 is View.GONE.
        this.holder.arrowImg.setVisibility(8);
        this.holder.messageText.setText(this.content.getStrContent());
        this.holder.bottomLayout.setClickable(false);
        this.holder.bottomLayout.setEnabled(false);
    }

    @Override
    public void onBitmapLoaded(String str, View view, Bitmap bitmap) {
        String strContent = this.content.getStrContent();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append((CharSequence) strContent);
        // If the bitmap is null, the message text is left as it was.
        if (bitmap != null) {
            // The icon is scaled to a 15 dp square so it fits the line of text.
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, DensityUtil.dpToPx(15.0f), DensityUtil.dpToPx(15.0f), true);
            // The last '?' in the text marks where the icon goes. For "Tap ? to join" the index is
            // 4, so the span covers characters 4 to 5 and the image replaces that question mark.
            // Text without a '?' is shown plain.
            int lastIndexOf = strContent.lastIndexOf("?");
            if (lastIndexOf != -1) {
                // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
                spannableStringBuilder.setSpan(new CenteredImageSpan(AppState.application, createScaledBitmap, 0), lastIndexOf, lastIndexOf + 1, 17);
                this.holder.messageText.setText(spannableStringBuilder);
            } else {
                this.holder.messageText.setText(this.content.getStrContent());
            }
        }
        this.holder.startImg.setImageResource(this.content.getBtnResource());
        this.holder.buttonText.setText(this.content.getBtnText());
        this.holder.arrowImg.setVisibility(8);
        this.holder.bottomLayout.setClickable(false);
        this.holder.bottomLayout.setEnabled(false);
    }
}
