/*
 * DatePicker that hides its year column and lets callers restyle the remaining number columns. At
 * construction it finds the platform's internal year, month and day NumberPickers by their system
 * resource ids and collects them. Each setPicker method then applies one PickerStyler change to
 * every non-null collected picker.
 */
package com.torrovex.video.chat.matchmaker.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import app.live.picker.PickerStyler;

import java.util.ArrayList;
import java.util.List;

public class CustomDatePicker extends DatePicker {
    public CustomDatePicker(Context context) {
        super(context);
        getAllNumberPicker();
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAllNumberPicker();
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAllNumberPicker();
    }

    public List<NumberPicker> pickers;

    /**
     * If any of the three ids resolves to 0, the method returns early. pickers then stays empty,
     * yearPicker stays null, the year is not hidden, and every setter does nothing.
     */
    private void getAllNumberPicker() {
        pickers = new ArrayList<>();
        Resources sys = Resources.getSystem();
        int yearId = sys.getIdentifier("year", "id", "android");
        int monthId = sys.getIdentifier("month", "id", "android");
        int dayId = sys.getIdentifier("day", "id", "android");
        if (dayId == 0 || monthId == 0 || yearId == 0) {
            return;
        }
        yearPicker = (NumberPicker) findViewById(yearId);
        NumberPicker monthPicker = (NumberPicker) findViewById(monthId);
        NumberPicker dayPicker = (NumberPicker) findViewById(dayId);
        // The year column is hidden but still added to the list, so styling reaches it too.
        yearPicker.setVisibility(GONE);
        pickers.add(yearPicker);
        pickers.add(monthPicker);
        pickers.add(dayPicker);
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

    public NumberPicker yearPicker;

    public void setPickerWidth(int width) {
        for (NumberPicker picker : pickers) {
            if (picker != null) {
                PickerStyler.setPickerWidth(picker, width);
            }
        }
    }
}
