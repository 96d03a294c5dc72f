/*
 * Shows a text button whose rounded background follows the enabled state. Both constructors
 * inflate the layout and apply the background for the initial state, and setEnabled reapplies it
 * on each change. updateBackground builds the active and inactive drawables the first time each is
 * needed and caches them in fields; in the frill flavor it also sets the text color.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.callback.DensityUtil;

import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.view.RoundedBorderShape;

import app.resources.ResourceProvider;

/**
 *
 *    <p>底部按钮</p>
 *
 */
public final class RegisterBottomButton extends FrameLayout {

    public TextView textView;

    /**
     * Built on the first disabled render and reused afterwards.
     */
    public Drawable inactiveBackground;

    /**
     * Built on the first enabled render. Its color is read only then, so later resource or flavor
     * changes don't alter it.
     */
    public Drawable activeBackground;

    public RegisterBottomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegisterBottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.register_btm_btn_layout, this);

        textView = findViewById(R.id.btnTv);

        textView.setGravity(Gravity.CENTER);

        updateBackground(isEnabled());
    }

    public void setBtnText(CharSequence text) {
        textView.setText(text);
    }

    public void setBtnText(int resId) {
        textView.setText(resId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateBackground(isEnabled());
    }

    /**
     * Picks the cached drawable for the state, creating it if missing with 30dp converted to
     * pixels for the screen density. In the frill flavor the enabled color is a fixed value
     * instead of common_color_button.
     */
    public final void updateBackground(boolean enabled) {
        Drawable drawable;
        if(enabled) {
            if(activeBackground == null) {
                Context context = getContext();
                int color = ResourceProvider.getInstance().getColor(R.color.common_color_button);
                if(CommonsSDK.isFrillFlavor()){
                    color = Color.parseColor("#FFFFE300");
                    RoundedBorderShape roundedBorderShape = new RoundedBorderShape(0, color, color, DensityUtil.dpToPx(context, 30.0f));
                    activeBackground = new ShapeDrawable(roundedBorderShape);
                }else {
                    RoundedBorderShape roundedBorderShape = new RoundedBorderShape(0, color, color, DensityUtil.dpToPx(context, 30.0f));
                    activeBackground = new ShapeDrawable(roundedBorderShape);
                }
            }
            drawable = activeBackground;
        } else {
            if(inactiveBackground == null) {
                Context context = getContext();
                int color = Color.parseColor("#ffD3D3D3");
                RoundedBorderShape roundedBorderShape = new RoundedBorderShape(0,
                        color,
                        color,
                        DensityUtil.dpToPx(context, 30.0f));
                inactiveBackground = new ShapeDrawable(roundedBorderShape);
            }
            drawable = inactiveBackground;
        }
        // The background goes on the inner TextView, not on this FrameLayout.
        textView.setBackgroundDrawable(drawable);
        // Only the frill flavor changes the text color: 0xFF111111 when enabled, 0xFFFFFFFF when
        // disabled. Other flavors keep the color from the layout.
        if (CommonsSDK.isFrillFlavor()) {
            int txtColor = enabled ? 0xFF111111 : 0xFFFFFFFF;
            textView.setTextColor(txtColor);
        }
    }
}
