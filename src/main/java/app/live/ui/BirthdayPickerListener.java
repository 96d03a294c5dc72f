/*
 * Turns a picked date into the edit activity's birthday. Picking a date first opens a warning
 * dialog. Only a confirming result (code 1) formats the date as year-month-day with a two-digit
 * month and day, shows it, stores the numeric parts and marks the form changed. After that, a date
 * that UserUtils does not judge adult triggers the activity's showLoadingDialog2.
 */
package app.live.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.api.ResultCallback;
import app.pay.CommonUtils2;

import com.app.user.account.EditAttribActivity;
import com.app.user.dialog.DialogUtils;
import com.app.util.UserUtils;

import java.util.Objects;

/**
 * Date-set listener: asks for confirmation in a dialog and applies the
 * picked date once confirmed.
 */
public class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
    public final EditAttribActivity activity;

    public BirthdayPickerListener(EditAttribActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, final int year, final int month, final int day) {
        DialogUtils.showBirthdayWarnDialog(this.activity, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object data) {
                if (resultCode == 1) {
                    EditAttribActivity activity = BirthdayPickerListener.this.activity;
                    int _year = year;
                    int _month = month;
                    int _day = day;
                    int DEFAULT_INDEX = EditAttribActivity.DEFAULT_INDEX;
                    Objects.requireNonNull(activity);
                    // DatePicker months are zero-based, so month 2 becomes 3. With year 1999 and
                    // day 5 the text is "1999-03-05", because single digits are padded with a
                    // leading zero.
                    int m = _month + 1;
                    StringBuilder builder = new StringBuilder();
                    builder.append(_year);
                    builder.append("-");
                    builder.append(m < 10 ? CommonUtils2.newBuilderWith("0").append(String.valueOf(m)).toString() : String.valueOf(m));
                    builder.append("-");
                    builder.append(_day < 10 ? CommonUtils2.concatStringInt("0", _day) : String.valueOf(_day));
                    String str = builder.toString();

                    // The formatted text goes into the location field as well as the birthday
                    // label, while birthMonth keeps the one-based value.
                    activity.location = str;
                    activity.birthdayText.setText(str);

                    activity.birthYear = _year;
                    activity.birthMonth = m;
                    activity.birthDay = _day;

                    activity.markChanged();
                    // The adult check reads the fields just stored, so it must stay after those
                    // assignments.
                    if (!UserUtils.isAdult(activity.birthYear, activity.birthMonth, activity.birthDay)) {
                        activity.showLoadingDialog2();
                    }
                }
            }
        }).show();
    }
}
