/*
 * TextView whose setTextSize reads the value as sp and converts it to pixels. It updates the paint
 * only when the pixel size actually changes, and it invalidates only once a layout exists.
 */
package com.app.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import app.pay.CommonUtils2;

public class WheelTextView extends TextView{
    public WheelTextView(Context context) {
        super(context);
    }

    @Override
    public void setTextSize(float tsp) {
        float textSize = CommonUtils2.dimensionToPixels(TypedValue.COMPLEX_UNIT_SP, tsp);
        float oldTextSize = getPaint().getTextSize();
        if (textSize != oldTextSize) {
            getPaint().setTextSize(textSize);
            if (getLayout() != null) {
                invalidate();
            }
        }
    }
}
