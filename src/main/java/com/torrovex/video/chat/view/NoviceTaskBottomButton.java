/*
 * Draws a rounded bottom button whose background, and under the yellow theme its text colour,
 * follow the enabled state. The constructor inflates the text view and paints the initial state,
 * and every setEnabled call repaints it. Each background drawable is built when first needed and
 * then reused.
 */
package com.torrovex.video.chat.view;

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
import app.resources.ResourceProvider;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.RoundedBorderShape;

public final class NoviceTaskBottomButton extends FrameLayout {

    public TextView buttonText;
    /**
     * Built on the first enabled paint and then cached, so the theme is read only at that moment.
     */
    public Drawable enabledBackground;
    /**
     * Grey counterpart, built once on the first disabled paint.
     */
    public Drawable disabledBackground;

    public NoviceTaskBottomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.register_btm_btn_layout, this);
        buttonText = (TextView) findViewById(R.id.btnTv);
        buttonText.setGravity(Gravity.CENTER);
        // Paints from the inherited enabled state, so a button inflated as disabled starts grey.
        updateBackground(isEnabled());
    }

    public NoviceTaskBottomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setBtnText(CharSequence text) {
        buttonText.setText(text);
    }

    public void setBtnText(int strResourceId) {
        buttonText.setText(strResourceId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Repaints from isEnabled() after the super call, so the stored state drives the look.
        updateBackground(isEnabled());
    }

    public final void updateBackground(boolean enabled) {
        final TextView targetText = this.buttonText;
        Drawable background;
        if (enabled) {
            if (enabledBackground == null) {
                Context context = getContext();
                int fillColor = ResourceProvider.getInstance().getColor(R.color.common_color_button);
                // The yellow theme replaces the resource colour for the fill; because the drawable
                // is cached, a later theme change does not alter it.
                if (CommonsSDK.isYellowTheme()) {
                    fillColor = Color.parseColor("#FFFFE300");
                }
                // The same colour is passed twice, and 30 dp is converted to pixels for the
                // shape's last argument.
                enabledBackground = new ShapeDrawable(new RoundedBorderShape(0, fillColor, fillColor, DensityUtil.dpToPx(context, 30.0F)));
            }
            background = enabledBackground;
        } else {
            if (disabledBackground == null) {
                final Context context = getContext();
                final int fillColor =  Color.parseColor("#ffD3D3D3");
                disabledBackground = new ShapeDrawable(new RoundedBorderShape(0, fillColor, fillColor, DensityUtil.dpToPx(context, 30.0F)));
            }
            background = disabledBackground;
        }
        targetText.setBackgroundDrawable(background);
        // Outside the yellow theme the text colour is left as the layout sets it; inside it, text
        // is dark when enabled and white when disabled.
        if (CommonsSDK.isYellowTheme()) {
            int color = enabled ? 0xFF111111 : 0xffffffff;
            targetText.setTextColor(color);
        }
    }
}
