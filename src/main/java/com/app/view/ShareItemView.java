/*
 * Vertical tile built in code with an icon above a caption, both centred horizontally. initView
 * runs in the constructor, so iconView and titleView exist once construction ends, and the setters
 * forward resource ids or values to them.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.livesdk.R;

import app.resources.ResourceProvider;

public class ShareItemView extends LinearLayout {

    public BaseImageView iconView;
    public TextView titleView;

    public ShareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Takes a drawable resource id.
     */
    public void setIcon (int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    public void setTitle (int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    /**
     * The argument goes straight to setTextColor, so it must be a colour value, not a colour
     * resource id.
     */
    public void setTitleColor(int resId) {
        if (iconView != null) {
            titleView.setTextColor(resId);
        }
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        iconView = new BaseImageView(getContext());
        // The icon is a fixed square taken from size_41 on both sides; CENTER_INSIDE only shrinks
        // an image to fit it, never enlarges it.
        LayoutParams iconLayoutParam = new LayoutParams(ResourceProvider.getInstance().getDimensionPixelSize(R.dimen.size_41), ResourceProvider.getInstance().getDimensionPixelSize(R.dimen.size_41));
        iconLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        iconView.setLayoutParams(iconLayoutParam);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        titleView = new TextView(getContext());
        LayoutParams titleLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        // Gap between icon and caption comes from size_7.
        titleLayoutParam.topMargin = ResourceProvider.getInstance().getDimensionPixelSize(R.dimen.size_7);
        titleView.setLayoutParams(titleLayoutParam);
        titleView.setTextColor(Color.WHITE);
        // COMPLEX_UNIT_PX because getDimension already returns pixels; the default sp unit would
        // scale the value a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getInstance().getDimension(R.dimen.size_12));

        // Explicit indices keep the icon first and the caption second in the vertical order.
        addView(iconView, 0);
        addView(titleView, 1);
    }
}
