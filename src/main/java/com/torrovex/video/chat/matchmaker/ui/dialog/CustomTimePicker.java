/*
 * TimePicker whose hour, minute and AM/PM number columns are collected at construction so callers
 * can restyle them and narrow the hour and minute choices. The columns are found by the platform's
 * internal resource ids. Each style setter applies one PickerStyler change to every non-null
 * column, and hourPicker and minutePicker are kept separately for the range setters.
 */
package com.torrovex.video.chat.matchmaker.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import app.live.picker.PickerStyler;

import java.util.ArrayList;
import java.util.List;

public class CustomTimePicker extends TimePicker {
    public CustomTimePicker(Context context) {
        super(context);
        getAllNumberPicker();
    }

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAllNumberPicker();
    }

    public CustomTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAllNumberPicker();
    }

    public List<NumberPicker> pickers;
    public NumberPicker hourPicker;
    public NumberPicker minutePicker;

    /**
     * If any of the three ids resolves to 0, the method returns early. pickers then stays empty,
     * hourPicker and minutePicker stay null, and every setter does nothing.
     */
    private void getAllNumberPicker() {
        pickers = new ArrayList<>();
        Resources sys = Resources.getSystem();

        int hourId = sys.getIdentifier("hour", "id", "android");
        int minuteId = sys.getIdentifier("minute", "id", "android");
        int valId = sys.getIdentifier("amPm", "id", "android");
        if (hourId == 0 || minuteId == 0 || valId == 0) {
            return;
        }
        hourPicker = (NumberPicker) findViewById(hourId);
        minutePicker = (NumberPicker) findViewById(minuteId);
        NumberPicker valPicker = (NumberPicker) findViewById(valId);

        pickers.add(hourPicker);
        pickers.add(minutePicker);
        pickers.add(valPicker);
    }

    public void setPickerDividerColor(int color) {
        for (NumberPicker picker : pickers) {
            if (picker != null) {
                PickerStyler.setDividerColor(picker, color);
            }
        }
    }

    public void setPickerDividerHeight(int height) {
        for (NumberPicker picker : pickers) {
            if (picker != null) {
                PickerStyler.setDividerHeight(picker, height);
            }
        }
    }

    public void setPickerTextColor(int color) {
        for (NumberPicker picker : pickers) {
            if (picker != null) {
                getContext();
                PickerStyler.setTextColor2(picker, color);
            }
        }
    }

    public void setPickerWidth(int width) {
        for (NumberPicker picker : pickers) {
            if (picker != null) {
                PickerStyler.setPickerWidth(picker, width);
            }
        }
    }

    /**
     * Sets only the lower bound; for example, 8 makes hours below 8 unselectable.
     */
    public void setHourMinValue(int minValue) {
        if (hourPicker != null) {
            hourPicker.setMinValue(minValue);
        }
    }

    /**
     * Replaces the minute column with the given labels. The max is set to length − 1 and the min
     * to 0 first, so the range size equals the array length as setDisplayedValues requires. For
     * example, {"00","15","30","45"} gives range 0..3 with "00" selected, and the picker's value
     * is then an index into the array, not a minute. An empty array leads to setMaxValue(-1),
     * which NumberPicker rejects with an exception.
     */
    public void setMinusValues(String[] values) {
        if (minutePicker != null) {
            minutePicker.setMaxValue(values.length - 1);
            minutePicker.setMinValue(0);
            minutePicker.setDisplayedValues(values);
            minutePicker.setValue(0);
        }
    }
}
