package com.app.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.view.LMCommonImageView;

/**
 * An icon followed by a text, centred together in the view (the "following" label of the anchor
 * page header). Callers reach both parts through imageView / textView.
 */
public class DrawableCenterTextView extends LinearLayout {

    public LMCommonImageView imageView;
    public TextView textView;

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        imageView = new LMCommonImageView(context, null);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTextView() {
        return textView;
    }

    public LMCommonImageView getImageView() {
        return imageView;
    }
}
