package com.app.live.activity.dialog.datepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.ralviria.recordlib.service.util.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.dialog3.MemoryDialog;
import app.common.helper.AppHelper;
import app.live.picker.DatePickerChangeListener;
import app.live.picker.PickerStyler;
import app.live.picker.TimePickerChangeListener;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

/**
 * Bottom sheet for choosing month and day (the year is hidden), hour, and a minute from
 * quarter-hour labels. OK reports the choice only if it lies between now and seven days ahead.
 */
public class DateTimePickerDialog extends MemoryDialog
        implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {
    public Context context;
    public int dayOfMonth;
    public int initialDay;
    public int month;
    public int year;
    public int hour;
    public int initialHour;
    /**
     * Kept as the label text, because it is joined into the string that parseTime reads.
     */
    public String minute;
    public OnDatePickedListener pickListener;
    /**
     * Index order matches the minute picker's values 0..3.
     */
    public String[] minuteOptions = {"00", "15", "30", "45"};
    public long milliseconds;
    public TextView tipsText;
    public BaseImageView tipsImage;
    public boolean detailShown = false;
    public BaseImageView tipsView;
    public TextView okText;

    public interface OnDatePickedListener {
        void onDatePicked(String dateTime, long timeInMillis);
    }

    public DateTimePickerDialog(@NonNull Context context) {
        super(context, R.style.AppTheme);
        this.context = context;
    }

    /**
     * Takes "yyyy-MM-dd HH:mm" text and reformats it without the year, choosing the pattern by
     * account area code (A_US...). Unknown codes fall back to "MM-dd HH:mm". Text that fails to parse is
     * formatted as time 0.
     */
    public static String formatForLocale(String args) {
        long time = parseTime(args);
        String format = "";
        String language = AccountManager2.INSTANCE.getCurrentAccount().area;
        switch (language) {
            case "A_US":
                format = "MM/dd hh:mm a";
                break;
            case "A_ID":
            case "A_IN":
            case "A_BR":
            case "A_AR":
                format = "dd/MM HH:mm";
                break;
            case "A_CN":
            case "A_JP":
                format = "MM/dd HH:mm";
                break;
            default:
                format = "MM-dd HH:mm";
                break;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(time);
    }

    public static String formatMillis(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date date = new Date(time);
        String res = dateFormat.format(date);
        return res;
    }

    /**
     * Returns 0 when parsing fails. Numeric fields need no zero padding, so the unpadded text
     * built in onClick still parses.
     */
    public static long parseTime(String time) {
        long result = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date date = format.parse(time);
            result = date.getTime();
        } catch (Throwable ignored) {
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_picker);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full-size window with a translucent backdrop and the content at the bottom, so taps
            // on the blank area outside the pickers reach its dismiss listener.
            window.setGravity(Gravity.BOTTOM);
            lp.x = 0;
            lp.y = 0;
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        tipsText = (TextView) findViewById(R.id.picker_tips);
        tipsImage = (BaseImageView) findViewById(R.id.picker_tips_arrow);
        tipsView = (BaseImageView) findViewById(R.id.picker_detail);
        okText = (TextView) findViewById(R.id.picker_ok);
        okText.setTextColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));
        CustomDatePicker datePicker = (CustomDatePicker) findViewById(R.id.date_picker);
        CustomTimePicker timePicker = (CustomTimePicker) findViewById(R.id.time_picker);
        datePicker.setPickerWidth(50);
        // Blocks focus on the pickers' inner text fields, so the keyboard cannot open on them.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Each picker gets a left margin. The cast fails when the parent does not use LinearLayout
        // params; the error is logged and the picker keeps its layout.
        for (NumberPicker picker : datePicker.pickers){
            if (picker != null){
                datePicker.getContext();
                int margin = PickerStyler.defaultValue;
                try {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picker.getLayoutParams();
                    if (params == null) {
                        params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    params.setMargins(AppHelper.getLevelBadge(9),
                            AppHelper.getLevelBadge(0), AppHelper.getLevelBadge(0),
                            AppHelper.getLevelBadge(0));
                    picker.setLayoutParams(params);
                } catch (Exception e){
                    LogHelper.d("c", "setPickerMargins: " + e);
                }
            }
        }
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        this.year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based; onClick adds 1.
        this.month = calendar.get(Calendar.MONTH);
        this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        this.initialDay = dayOfMonth;
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.initialHour = hour;
        // Starts on "00", matching setMinusValues, which selects index 0.
        this.minute = minuteOptions[0];
        datePicker.init(year, month, dayOfMonth, new DatePickerChangeListener(this, timePicker, datePicker));
        // setIs24HourView resets the hour range, so it must run before setHourMinValue. The
        // minimum is the current hour.
        timePicker.setIs24HourView(true);
        timePicker.setPickerWidth(50);
        timePicker.setMinusValues(minuteOptions);
        timePicker.setHourMinValue(hour);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setOnTimeChangedListener(new TimePickerChangeListener(this));
        findViewById(R.id.blank).setOnClickListener(new DialogDismissClickListener(this));
        okText.setOnClickListener(this);
        tipsView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.picker_detail) {
            if (detailShown) {
                detailShown = false;
                tipsText.setVisibility(View.GONE);
                tipsImage.setVisibility(View.GONE);
            } else {
                detailShown = true;
                tipsText.setVisibility(View.VISIBLE);
                tipsImage.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.picker_ok) {
            if (pickListener != null) {
                // Example: month 2, day 5, hour 9 and minute "15" give "<year>-3-5 9:15".
                String string = this.year + "-" + (this.month + 1) + "-" + this.dayOfMonth + " " + this.hour  + ":" + this.minute;
                String timeStr = formatForLocale(string);
                milliseconds = parseTime(string);
                // The picked time must lie between now and seven days ahead
                Calendar calendar = Calendar.getInstance();
                // The lenient Calendar carries past the end of the year into the next one.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 7);
                Date currDate = calendar.getTime();
                long nextMaxLong = currDate.getTime();
                long currTime = System.currentTimeMillis();
                // Rejected picks show a toast and keep the dialog open. This includes unparseable
                // text, since 0 lies in the past.
                if (currTime > milliseconds) {
                    ToastUtils.showText(context, ResourceProvider.getInstance().getString(R.string.other_time_not_vaild), Toast.LENGTH_SHORT);
                    return;
                } else if (milliseconds > nextMaxLong) {
                    ToastUtils.showText(context, ResourceProvider.getInstance().getString(R.string.other_time_not_vaild), Toast.LENGTH_SHORT);
                    return;
                } else {
                    pickListener.onDatePicked(timeStr, milliseconds);
                }
            }
            // Closes the dialog even when no listener is set.
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
