package com.app.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

/**
 * An icon followed by a text, centred together in the view.
 */
public class DrawableCenterTextView extends LinearLayout {
    public LMCommonImageView imageView;
    public TextView textView;

    public DrawableCenterTextView(Context context) {
        super(context);
        init(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        View root = View.inflate(context, R.layout.custom_drawable_textview_support_wp, this);
        imageView = (LMCommonImageView) root.findViewById(R.id.custom_img_start);
        textView = (TextView) root.findViewById(R.id.custom_txt);
    }

    public TextView getTextView() {
        return textView;
    }
}
