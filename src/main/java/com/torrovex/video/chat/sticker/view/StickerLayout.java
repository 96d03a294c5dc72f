/*
 * Builds a sticker view from a background image and, for type 1102, adds a centered two-line white
 * caption and an optional right-side icon, then sizes and places those children itself. The
 * constructor adds children in a fixed order: background at index 0, text at 1 and icon at 2.
 * onMeasure, onLayout and setContent find the children by those indexes, so the order must not
 * change. Caption sizes are fractions of the sticker's own size on a 160 by 50 design grid, so the
 * parent decides the sticker size and the contents scale to fit it.
 */
package com.torrovex.video.chat.sticker.view;

import app.pay.CommonUtils2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;

public class StickerLayout extends ViewGroup {
    /**
     * Matched with equals by StickerWatchLayout's lookups; setStickerId can replace it after
     * construction.
     */
    public String stickerId;
    public int stickerType;
    public String backgroundUri;
    public String content;
    public boolean showRightIcon;

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    /**
     * content may be null. In that case the caption starts empty, but the field stays null until
     * setContent replaces it.
     */
    public StickerLayout(Context context, String stickerId, int stickerType, String backgroundUri, String content,
                         boolean showRightIcon, StickerCallback stickerViewCallback) {
        super(context);
        this.stickerId = stickerId;
        this.stickerType = stickerType;
        this.backgroundUri = backgroundUri;
        this.content = content;
        this.showRightIcon = showRightIcon;

        FrescoImageWarpper bgView = new FrescoImageWarpper(context);

        bgView.setScaleType(ImageView.ScaleType.FIT_XY);
        bgView.displayImage(backgroundUri, -1);
        addView(bgView);

        // Type 1102 stickers carry a text line and an optional right icon
        if (stickerType == 1102) {
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setMaxLines(2);
            textView.setGravity(Gravity.CENTER);
            textView.setEllipsize(TextUtils.TruncateAt.END);

            if (content != null) {
                textView.setText(content);
            }

            addView(textView);

            if (showRightIcon) {
                LowMemImageView rightImg = new LowMemImageView(context, null);

                rightImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                rightImg.setImageResource(R.drawable.sticker_txt_right);


                addView(rightImg);
            }
        }

    }

    public String getStickerId() {
        return stickerId;
    }

    public int getStickerType() {
        return stickerType;
    }

    public String getBackgroundUri() {
        return this.backgroundUri;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * The background is placed at the top-left corner at its measured size, and the caption and
     * icon are centered vertically. Each branch checks the child count, so only children that
     * exist are laid out.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        if (count > 0) {
            View child = getChildAt(0);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }

        if (stickerType == 1102 && count > 1) {
            View textView = getChildAt(1);

            if (textView instanceof TextView) {

                // The caption starts 45/160 of the width from the left. For a 320 px wide sticker
                // that is 90 px, and with a 184 px caption its right edge lands at 274.
                int textLayoutL = getMeasuredWidth() * 45 / 160;
                int textLayoutT = (getMeasuredHeight() - textView.getMeasuredHeight()) / 2;
                int textLayouR = textLayoutL + textView.getMeasuredWidth();
                int textLayoutB = textLayoutT;

                CommonUtils2.layoutView(textView, textLayoutT, textLayoutL, textLayoutB, textLayouR);
            }
        }

        // Index 2 is treated as the icon only when the flag is set and a third child exists.
        if (stickerType == 1102 && showRightIcon && count > 2) {
            View rightImg = getChildAt(2);

            // The icon sits 12/160 of the width in from the right edge. At 320 px wide with a 40
            // px icon, the margin is 24 + 40 = 64, so the icon spans 256 to 296.
            int rightMargin = getMeasuredWidth() * 12 / 160;
            rightMargin += rightImg.getMeasuredWidth();
            int rightLayoutL = getMeasuredWidth() - rightMargin;
            int rightLayoutT = (getMeasuredHeight() - rightImg.getMeasuredHeight()) / 2;
            int rightLayoutR = rightLayoutL + rightImg.getMeasuredWidth();
            int rightLayoutB = rightLayoutT;

            CommonUtils2.layoutView(rightImg, rightLayoutT, rightLayoutL, rightLayoutB, rightLayoutR);
        }
    }

    /**
     * The sticker takes the size of both specs whatever their mode, so the parent must give it a
     * definite size. StickerWatchLayout passes EXACTLY specs.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int tempWidth = MeasureSpec.getSize(widthMeasureSpec);
        int tempHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (count > 0) {

            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(tempWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY));
        }

        if (stickerType == 1102 && count > 1) {
            View textView = getChildAt(1);

            if (textView instanceof TextView) {
                // The caption box is 92/160 of the width and 32/50 of the height. A 320 by 100
                // sticker gets a 184 by 64 box.
                int textWidth = tempWidth * 92 / 160;
                int textHeight = tempHeight * 32 / 50;

                // The text size is written straight into the view's paint before each measure, so
                // it follows the sticker height. For a 64 px box it is 64 / 2.8 ≈ 22.9 px.
                Paint measurePaint = ((TextView) textView).getPaint();
                measurePaint.setTextSize(textHeight / 2.8f);

                textView.measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.EXACTLY));
            }
        }

        if (stickerType == 1102 && showRightIcon && count > 2) {
            View rightImg = getChildAt(2);
            // The icon is measured against the sticker's incoming specs, not a fraction, so it
            // wraps its drawable within those limits.
            measureChild(rightImg, widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(tempWidth, tempHeight);
    }


    // Background Image
    public void setBackgroundUri(String uri) {
        backgroundUri = uri;

        // The image reloads only when child 0 is the image wrapper; otherwise only the field
        // changes.
        if (getChildCount() > 0 && getChildAt(0) instanceof FrescoImageWarpper) {
            (((FrescoImageWarpper) getChildAt(0))).loadImage(uri, -1, null, false);
        }
    }

    // Text
    public void setContent(String text) {
        // Null is stored as an empty string, so getContent returns non-null after this call.
        if (text == null) {
            text = "";
        }
        content = text;
        int count = getChildCount();

        // Only type 1102 has a caption child; other types just store the text.
        if (stickerType == 1102 && count > 1) {
            View textView = getChildAt(1);

            if (textView instanceof TextView) {
                ((TextView) textView).setText(text);
            }
        }
    }

    public interface StickerCallback {

    }
}
