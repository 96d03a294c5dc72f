/*
 * Subclasses the platform TimePicker so its inner hour, minute and AM/PM NumberPicker columns can
 * be styled, and so a dialog can limit the hour range and swap the minute column for a fixed list
 * of labels. The columns are collected in both constructors by the platform's internal "android"
 * id names. Unlike the date picker, state saving stays on and no column is hidden. The styling
 * setters loop over the collected list, while the hour and minute setters check their own fields.
 * All of them do nothing when the lookups failed.
 */
package com.app.live.activity.dialog.datepicker;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;

import app.live.picker.PickerStyler;
import app.resources.ResourceProvider;

public class CustomTimePicker extends TimePicker {
	/**
	 * Holds the columns in hour, minute, AM/PM order, or stays empty when any id name did not
	 * resolve.
	 */
	public List<NumberPicker>  pickers;
	public  NumberPicker hourPicker;
	public NumberPicker minutePicker;

   public CustomTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAllNumberPicker();
    }

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAllNumberPicker();
    }

    private void getAllNumberPicker(){
        pickers = new ArrayList<>();
        ResourceProvider provider = ResourceProvider.getInstance();
        int hour = 0;
        int minute = 0;
        int amPm = 0;
        Resources resources = provider.getResources();
		try {
            hour= resources.getIdentifier("hour", "id", "android");
        } catch (Exception e) {}
        resources = provider.getResources();
        try {
			minute= resources.getIdentifier("minute", "id", "android");
        } catch (Exception e) {}
        resources = provider.getResources();
        try {
			amPm= resources.getIdentifier("amPm", "id", "android");
        } catch (Exception e) {}
        // All three names, amPm included, must resolve before any column is captured, even when
        // the picker later runs in 24-hour view.
        if (hour != 0 && minute != 0 && amPm != 0){
            hourPicker = (NumberPicker)findViewById(hour);
            minutePicker = (NumberPicker)findViewById(minute);
            NumberPicker amPmPicker = (NumberPicker)findViewById(amPm);
            pickers.add(hourPicker);
            pickers.add(minutePicker);
            pickers.add(amPmPicker);
        }
    }

    /**
     * Sets only the lower bound of the hour column, so lower hours cannot be scrolled to. For
     * example, a value of 14 leaves hours 14 to 23.
     */
    public void setHourMinValue(int value){
        if (hourPicker != null) {
            hourPicker.setMinValue(value);
        }
    }

    /**
     * Turns the minute column into indexes 0 to length-1 that show the given labels, so its value
     * becomes an index and not a minute. With four labels the range is 0 to 3. The range is set
     * before the labels because the label array must cover the whole range. An empty array makes
     * the maximum -1, which NumberPicker rejects with an exception.
     */
    public void setMinusValues(String[] values){
        if (minutePicker != null) {
            minutePicker.setMaxValue(values.length - 1);
            minutePicker.setMinValue(0);
            minutePicker.setDisplayedValues(values);
            // Selects the first label, so the column always opens on index 0.
            minutePicker.setValue(0);
        }
    }

    public void setPickerDividerColor(int color) {
        for (NumberPicker picker : pickers){
            if (picker != null){
                PickerStyler.setDividerColor(picker, color);
            }
        }
    }

    public void setPickerDividerHeight(int size) {
        for (NumberPicker picker : pickers){
            if (picker != null){
                PickerStyler.setDividerHeight(picker, size);
            }
        }
    }

    public void setPickerTextColor(int color) {
        for (NumberPicker picker : pickers){
            if (picker != null){
                getContext();
                PickerStyler.setTextColor2(picker, color);
            }
        }
    }

    public void setPickerWidth(int width){
        for (NumberPicker picker : pickers){
            if (picker != null){
                PickerStyler.setPickerWidth(picker, width);
            }
        }
    }
}
