package app.live.picker;

import android.widget.TimePicker;

import com.app.live.activity.dialog.datepicker.DateTimePickerDialog;

/**
 * Stores the picked time in the dialog.
 */
public class TimePickerChangeListener implements TimePicker.OnTimeChangedListener {

    public final DateTimePickerDialog dialog;

    public TimePickerChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTimeChanged(final TimePicker timePicker, int hour, int minute) {
        dialog.hour = hour;
        // The picker's minute is an index into minuteOptions, not a literal minute, so it must stay
        // within that array.
        dialog.minute = dialog.minuteOptions[minute];
    }

}
