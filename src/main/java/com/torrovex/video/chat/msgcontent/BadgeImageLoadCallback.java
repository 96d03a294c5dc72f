package com.torrovex.video.chat.msgcontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import app.guardian.ui.CenteredImageSpan;
import app.config3.SharedHolder;
import app.context.AppState;
import app.callback.DensityUtil;
import app.user.callbacks.UiHelper;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.utils.ImageUtils;
import com.app.user.fansTag.FansTagView;
import com.app.view.BaseTextView;
import com.app.view.ClickableSpanMovementMethod;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.live.immsgmodel.BaseContent;

import imageload.ImageLoadError;

import live.tag.UserTag;

public class BadgeImageLoadCallback implements ImageUtils.BitmapCallback {
    /**
     * The badge data that supplies the text, level and colours of every draw, and the uid that the
     * click handler reads again when the badge is tapped.
     */
    public final BaseContent.TagBean badgeInfo;
    public final BaseTextView textView;
    public final ChatMessageListController controller;
    
    public BadgeImageLoadCallback(ChatMessageListController controller, 
                                 BaseContent.TagBean badgeInfo, 
                                 BaseTextView textView) {
        this.controller = controller;
        this.badgeInfo = badgeInfo;
        this.textView = textView;
    }
    
    @Override
    public void onBitmapLoaded(String url, View loadedImage, Bitmap loadedBitmap) {
        Context context = AppState.getContext();
        
        String tagUid = badgeInfo.tagUid;
        String tagText = badgeInfo.tagText;
        int tagLevel = badgeInfo.tagLevel;
        
        String start = badgeInfo.tagColorStart;
        String end = badgeInfo.tagColorEnd;
        String border = badgeInfo.tagBorderColor;
        
        final int DEFAULT_TEXT_COLOR = Color.RED;
        
        int badgeHeight = FansTagView.DEFAULT_HEIGHT;
        
        int textSize = FansTagView.DEFAULT_TEXT_SIZE;
        int strokeWidth = FansTagView.STROKE_WIDTH;
        int textColor = Color.WHITE;
        // Red is passed as the fallback for both gradient ends and white for the border, so a
        // border that parses as white or falls back to it is never stroked.
        int startColor = UserTag.parseColor(start, DEFAULT_TEXT_COLOR);
        int endColor = UserTag.parseColor(end, DEFAULT_TEXT_COLOR);
        int borderColor = UserTag.parseColor(border, Color.WHITE);
        
        String tag = tagText;
        // A null or empty label becomes a single space, so the measured and drawn string is never
        // empty.
        if (TextUtils.isEmpty(tag)) {
            tag = " ";
        }
        
        Rect rect = new Rect();
        Paint textPaint = UiHelper.createPaint(true);
        textPaint.setTextSize(FansTagView.DEFAULT_SIZE_SP);
        textPaint.getTextBounds(tag, 0, tag.length(), rect);
        
        // The width covers the text, the avatar (as wide as the badge is high) and a small padding.
        int width = rect.width() + badgeHeight + DensityUtil.dpToPx(10);
        
        // Example: a label 60 px wide, badgeHeight 40 and 10 dp worth 30 px give a 130 x 40
        // bitmap.
        Bitmap bg = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, width, badgeHeight);
        Canvas canvas = new Canvas(bg);
        Paint paint = textPaint;
        
        // The label background starts at the middle of the avatar
        int radius = badgeHeight / 2;  // Calculate radius based on half of the height
        
        // The pill is textSize tall and centred vertically. Integer division runs before the value
        // widens to float, so badgeHeight 45 and textSize 30 give top 7 and bottom 37.
        float rectTop = (badgeHeight - textSize) / 2;
        float rectRight = width - strokeWidth;
        float rectBottom = (badgeHeight + textSize) / 2;
        // A corner radius as large as the whole width is more than half the pill's height, so its
        // ends are drawn as full semicircles.
        float roundRadius = width;
        
        // The gradient runs from the pill's top-left to its bottom-right corner, and CLAMP keeps
        // the end colours beyond that line.
        paint.setShader(new LinearGradient(radius, rectTop, rectRight, rectBottom, startColor, endColor, Shader.TileMode.CLAMP));
        paint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF(radius, rectTop, rectRight, rectBottom);
        canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);
        
        // The shader must be cleared before the border and text are drawn, or they would be
        // painted with the gradient too.
        paint.setShader(null);
        // White doubles as the "no border" value, so a white border colour draws nothing.
        if (borderColor != Color.WHITE) {
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);
        }
        
        // The shared paint goes back to FILL because the border branch may have left it in STROKE
        // style.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so this centres the glyphs in the textSize band. For example,
        // textSize 30, ascent -28 and descent 7 give (30 + 21) / 2 = 25.5 below rectTop.
        float offsetY = (textSize - (fontMetrics.ascent + fontMetrics.descent)) / 2.0F;
        
        // Start text just after the avatar plus padding
        canvas.drawText(tag, badgeHeight + DensityUtil.dpToPx(2), rectTop + offsetY, paint);
        
        // Draw the avatar at the left edge
        RectF drawDst = new RectF(0, 0, badgeHeight, badgeHeight);
        // The avatar is drawn after the pill and label, so it covers the pill's left end.
        canvas.drawBitmap(loadedBitmap, null, drawDst, paint);
        
        // Draw the level number centred on the avatar
        paint.setTextAlign(Paint.Align.CENTER);
        // Centre alignment is set only after the left-aligned label has been drawn. Here x is the
        // avatar's centre, and the baseline sits badgeHeight / 9 below it, which is 5 px for a
        // height of 45.
        canvas.drawText("" + tagLevel, radius, radius + (badgeHeight / 9), paint);
        
        CenteredImageSpan span = new CenteredImageSpan(context, bg, 1);
        String contentStr = textView.getText().toString();
        
        // The span goes on a copy of the view's current text, so spans already on it are kept. It
        // covers the single character where the marker starts (index to index + 1).
        int index = contentStr.indexOf("\b　");
        if (index != -1) {
            CharSequence originalMsg = textView.getText();
            SpannableStringBuilder ssb = new SpannableStringBuilder(originalMsg);
            ssb.setSpan(span, index, index + "　".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            
            if (badgeInfo != null && !TextUtils.isEmpty(badgeInfo.tagUid)) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The block flag is read only when the controller has a fragment callback;
                        // without one it stays false and does not stop navigation.
                        boolean isAndroidReport = false;
                        if (controller.fragmentCallback != null) {
                            isAndroidReport = ((ChatFraBase.MessageListCallback) controller.fragmentCallback).chatFragment.isProfileClickBlocked();
                        }
                        // Navigation happens only for a non-empty tag uid, when the controller is
                        // not the host and the block flag is off.
                        if (badgeInfo != null && !TextUtils.isEmpty(badgeInfo.tagUid) && !controller.isHost && !isAndroidReport) {
                            SharedHolder.getInstance().store.navigateTo2(controller.context, 
                                    badgeInfo.tagUid, 
                                    Integer.valueOf(21), false);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Keeps the badge character in the link colour and removes the default
                        // underline.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                };
                ssb.setSpan(clickableSpan, index, index + "　".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Installed so that touches on the text view reach the clickable span.
                textView.setLinkTouchMovementMethod(new ClickableSpanMovementMethod());
            }
            // The text is replaced only when the marker was found; otherwise the drawn bitmap goes
            // unused.
            textView.setText(ssb);
        }
    }

    /**
     * A failed load leaves the message text untouched.
     */
    @Override
    public void onBitmapFailed(String imageUri, View view, ImageLoadError imageLoadingFailReason) {

    }
}
