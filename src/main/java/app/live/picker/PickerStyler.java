/*
 * Restyles stock NumberPicker widgets through static helpers: divider colour, divider height and
 * wheel text colour are written into the widget's private fields by reflection, and the width is
 * set by replacing its layout parameters. The reflective exceptions each method catches are logged
 * through LogHelper instead of being thrown.
 */
package app.live.picker;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.common.helper.AppHelper;

import com.ralviria.recordlib.service.util.LogHelper;

import java.lang.reflect.Field;

public class PickerStyler {

    public static final int defaultValue = 0;

    public static void setDividerColor(NumberPicker numberPicker, int color) {
        // Scanning the declared fields by name, instead of asking for one field, means a missing
        // field just ends the loop with no change; the loop stops at the first match.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // The field holds a Drawable, so the colour is wrapped in a new ColorDrawable.
                    pf.set(numberPicker, new ColorDrawable(color));
                } catch (IllegalAccessException e) {
                    LogHelper.d("c", "setPickerDividerColor: " + e);
                }
                break;
            }
        }
    }

    public static void setDividerHeight(NumberPicker numberPicker, int height) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    // The height is written as given, with no unit conversion.
                    pf.set(numberPicker, height);
                } catch (IllegalAccessException e) {
                    LogHelper.d("c", "setPickerDividerHeight: " + e);
                }
                break;
            }
        }
    }

    public static void setTextColor2(NumberPicker numberPicker, int color) {
        // Runs once per child; each pass sets the shared wheel Paint colour and that child's text
        // colour, then invalidates so the wheel redraws with the new paint.
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            try {
                java.lang.reflect.Field selectorWheelPaintField = numberPicker.getClass()
                        .getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);

                ((EditText) child).setTextColor(color);
                numberPicker.invalidate();
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                LogHelper.d("c", "setPickerTextColour: " + e);
            }
        }
    }

    public static void setPickerWidth(NumberPicker targetNumberPickerObject, int width) {
        try {
            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) targetNumberPickerObject.getLayoutParams();
            if (linearLayout == null) {
                linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // New LinearLayout parameters are set, with width from AppHelper.getLevelBadge(width)
            // and height wrapping content; any exception, including a failed cast of the current
            // parameters, is only logged.
            targetNumberPickerObject.setLayoutParams(new LinearLayout.LayoutParams(AppHelper.getLevelBadge(width), ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            LogHelper.d("c", "setPickerWidth: " + e);
        }
    }
}
