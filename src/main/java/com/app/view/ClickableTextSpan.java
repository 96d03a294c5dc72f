/*
 * Clickable text span that forwards clicks to an optional listener. It paints its text without
 * underline, in textColor, or in a fixed resource color when textColor is not set.
 */
package com.app.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.resources.ResourceProvider;

public class ClickableTextSpan extends ClickableSpan {
    public OnSpanClickListener listener;
    public int textColor;
    public Context context;

    public ClickableTextSpan(Context context, OnSpanClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 0 means unset here, so a fully transparent textColor cannot be chosen and falls back to
        // the resource color.
        if (textColor != 0) {
            ds.setColor(textColor);
        } else {
            ds.setColor(ResourceProvider.getInstance().getColor(com.app.homepage.R.color.black_4D000000));
        }
        ds.setUnderlineText(false);
    }


    public interface OnSpanClickListener {
        void onClick(View widget);
    }

}
