package app.live.picker;

import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.app.live.activity.dialog.datepicker.CustomDatePicker;
import com.app.live.activity.dialog.datepicker.CustomTimePicker;
import com.app.live.activity.dialog.datepicker.DateTimePickerDialog;

/**
 * Keeps the dialog's date fields in sync and limits the time picker's minimum hour on the minimum
 * day.
 */
public class DatePickerChangeListener implements DatePicker.OnDateChangedListener {

    public final DateTimePickerDialog dialog;
    public final CustomTimePicker timePicker;
    public final CustomDatePicker datePicker;

    public DatePickerChangeListener(DateTimePickerDialog dialog, CustomTimePicker timePicker, CustomDatePicker datePicker) {
        this.dialog = dialog;
        this.timePicker = timePicker;
        this.datePicker = datePicker;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        dialog.year = year;
        dialog.month = month;

        // Only the day is compared with initialDay; year and month are not checked.
        if (day == dialog.initialDay) {
            timePicker.setHourMinValue(dialog.initialHour);
        } else {
            timePicker.setHourMinValue(0);
        }

        // Day is stored after the initialDay comparison, so the check uses the newly picked day.
        dialog.dayOfMonth = day;

        // Keep the date picker's year picker hidden (only month and day are shown)
        NumberPicker yearPicker = this.datePicker.yearPicker;
        if (yearPicker != null) {
            yearPicker.setVisibility(View.GONE);
        }
    }

}
