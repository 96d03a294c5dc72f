/*
 * Copies each date change from the picker into the holder's year, month and day, and sets
 * confirmed. Month arrives zero-based, as DatePicker reports it.
 */
package app.chat.media;

import android.widget.DatePicker;

import com.torrovex.video.chat.util.MyDatePickDialog;

public class DialogHolderDateListener implements DatePicker.OnDateChangedListener {
    public final MyDatePickDialog holder;

    public DialogHolderDateListener(MyDatePickDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        this.holder.year = year;
        this.holder.month = month;
        this.holder.day = day;
        this.holder.confirmed = true;
    }
}
