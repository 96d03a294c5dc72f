/*
 * Subclasses the platform DatePicker so its inner year, month and day NumberPicker columns can be
 * styled one by one through PickerStyler, with the year column hidden. Both constructors turn off
 * state saving and then collect the columns, so the list exists before any setter is called. The
 * columns are found by the platform's internal "android" id names. If any of the three names does
 * not resolve, the list stays empty and every styling setter does nothing.
 */
package com.app.live.activity.dialog.datepicker;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import app.live.picker.PickerStyler;
import app.resources.ResourceProvider;

public class CustomDatePicker extends DatePicker {
	/**
	 * Holds the columns in year, month, day order, or nothing when an id name did not resolve. The
	 * setters skip null entries because findViewById can return null.
	 */
	public List<NumberPicker> pickers;
	public NumberPicker yearPicker;

	public CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// With both flags off, the picker neither saves nor restores its own state when its parent
		// does.
		this.setSaveFromParentEnabled(false);
		this.setSaveEnabled(false);
		getAllNumberPicker();
	}

	public CustomDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setSaveFromParentEnabled(false);
		this.setSaveEnabled(false);
		getAllNumberPicker();
	}

	private void getAllNumberPicker() {
		pickers = new ArrayList<NumberPicker>();
		ResourceProvider provider = ResourceProvider.getInstance();
		int year = 0;
		int month = 0;
		int day = 0;
		Resources resources = provider.getResources();
		try {
			year = resources.getIdentifier("year", "id", "android");
		} catch (Exception e) {
		}
		resources = provider.getResources();
		try {
			month = resources.getIdentifier("month", "id", "android");
		} catch (Exception e) {
		}
		resources = provider.getResources();
		try {
			day = resources.getIdentifier("day", "id", "android");
		} catch (Exception e) {
		}
		// getIdentifier returns 0 for a name it cannot find, so all three ids must resolve before
		// any view is looked up and cast.
		if (day != 0 && month != 0 && year != 0) {
			yearPicker = (NumberPicker) findViewById(year);
			NumberPicker monthPicker = (NumberPicker) findViewById(month);
			NumberPicker dayPicker = (NumberPicker) findViewById(day);
			// Only month and day are shown
			yearPicker.setVisibility(View.GONE);
			pickers.add(yearPicker);
			pickers.add(monthPicker);
			pickers.add(dayPicker);
		}
	}

	public void setPickerDividerColor(int color) {
		for (NumberPicker picker : pickers) {
			if (picker != null) {
				PickerStyler.setDividerColor(picker, color);
			}
		}
	}

	public void setPickerDividerHeight(int size) {
		for (NumberPicker picker : pickers) {
			if (picker != null) {
				PickerStyler.setDividerHeight(picker, size);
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

	public void setPickerWidth(int width){
		for (NumberPicker picker : pickers) {
			if (picker != null) {
				PickerStyler.setPickerWidth(picker, width);
			}
		}
	}
}
