/*
 * Birthday date picker shown as a dialog, with an optional confirmation step. The constructor
 * builds the picker dialog, caps the DatePicker at the current time and wires the buttons; show()
 * opens it and sizes its window. OK either reports the date at once or, when confirmEnabled is
 * true and confirmed is false, shows a second dialog that repeats the date. That dialog's yes
 * button closes both dialogs and reports. Dates reach the caller through DateSelectListener as
 * yyyy-MM-dd strings from formatDate, and cancelling the picker calls onCancelled.
 */
package com.torrovex.video.chat.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.app.livesdk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.chat.media.DialogHolderClearDismissListener;
import app.chat.media.DialogHolderDateListener;
import app.chat.media.DialogHolderDismissListener;
import app.dialog3.MemoryDialog;
import app.letter.listener2.LetterViewUtils;
import app.pay.CommonUtils2;

import app.device.DeviceInfo;

import app.resources.ResourceProvider;

public class MyDatePickDialog implements DialogInterface.OnCancelListener {
    public Context context;
    public int year;
    /**
     * Stored zero-based, as Calendar, Date and DatePicker expect: the constructor subtracts one
     * and formatDate adds it back.
     */
    public int month;
    public int day;

    public Dialog pickerDialog;
    public DatePicker datePicker;
    public View closeButton;

    public Dialog confirmDialog;
    public TextView titleView, noButton, yesButton;

    public boolean confirmEnabled = true;
    /**
     * When true, OK skips the confirmation dialog, just as when confirmEnabled is false.
     */
    public boolean confirmed;

    public interface DateSelectListener {
        void onDateSelected(String date);

        void onCancelled();
    }

    /**
     * May be null, in which case each callback is skipped.
     */
    public DateSelectListener listener;

    /**
     * Calling show while the picker is already showing does nothing.
     */
    public void show() {
        if (pickerDialog.isShowing()) {
            return;
        }

        // The window is adjusted after show(). A BitmapDrawable with no bitmap replaces the
        // default background, and the size comes from dimension resources, with a separate height
        // on HTC devices at API 22.
        pickerDialog.show();
        Window window = pickerDialog.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams attr = window.getAttributes();
        if (DeviceInfo.isBrand("htc") && Build.VERSION.SDK_INT == 22) {
            attr.height = (int) ResourceProvider.getInstance().getDimension(R.dimen.date_picker_height_for_htc);
        } else {
            attr.height = (int) ResourceProvider.getInstance().getDimension(R.dimen.birthday_dialog_height);
        }

        attr.width = (int) ResourceProvider.getInstance().getDimension(R.dimen.birthday_dialog_width);

        window.setGravity(Gravity.CENTER);
        window.setAttributes(attr);
    }

    public MyDatePickDialog(Context context, int year, int month, int day, boolean confirmEnabled) {
        // On HTC devices at API 22 the caller's context is used as is. Elsewhere both dialogs are
        // themed with Theme_Holo_Light_Dialog.
        if (DeviceInfo.isBrand("htc") && Build.VERSION.SDK_INT == 22) {
            this.context = context;
        } else {
            this.context = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        }

        this.year = year;
        this.month = month - 1;
        this.day = day;
        this.confirmEnabled = confirmEnabled;

        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_my_date_picker, null);

        pickerDialog = new MemoryDialog(this.context);
        pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pickerDialog.setContentView(view);
        pickerDialog.setCanceledOnTouchOutside(false);
        // Cancelling, for example with the back key since outside touches are disabled, reaches
        // onCancel and so listener.onCancelled. A plain dismiss does not.
        pickerDialog.setOnCancelListener(this);
        pickerDialog.setOnDismissListener(new DialogHolderDismissListener(this));

        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        // Any exception while setting bounds or the initial date is only printed, leaving the
        // picker in whatever state it reached.
        try {
            //  set boundary of date,month,year
            Calendar min_date_c = Calendar.getInstance();
            min_date_c.set(1900, 1, 1, 23, 0, 0);
            datePicker.setMinDate(min_date_c.getTimeInMillis());
            // The upper bound is the current time, so future dates cannot be picked.
            datePicker.setMaxDate(System.currentTimeMillis());
            // DialogHolderDateListener receives the picker's date changes.
            datePicker.init(this.year, this.month, this.day, new DialogHolderDateListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a required confirmation, the picker closes and the date is reported at
                // once.
                if (confirmed || !MyDatePickDialog.this.confirmEnabled) {
                    pickerDialog.dismiss();
                    if (listener != null) {
                        listener.onDateSelected(formatDate());
                    }
                    return;
                }

                // The confirmation dialog is built and shown only while confirmDialog is null. If
                // one already exists, this click does nothing.
                if (confirmDialog == null) {
                    View view = LayoutInflater.from(MyDatePickDialog.this.context).inflate(R.layout.layout_birthday_confirm, null);
                    confirmDialog = new MemoryDialog(MyDatePickDialog.this.context);
                    confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    confirmDialog.setContentView(view);
                    confirmDialog.setCanceledOnTouchOutside(false);
                    titleView = (TextView) view.findViewById(R.id.title);
                    noButton = (TextView) view.findViewById(R.id.btn_no);
                    yesButton = (TextView) view.findViewById(R.id.btn_yes);

                    noButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (confirmDialog != null) {
                                confirmDialog.dismiss();
                            }
                        }
                    });

                    // Yes closes both dialogs and reports the date. No only closes the
                    // confirmation and leaves the picker open.
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (confirmDialog != null) {
                                confirmDialog.dismiss();
                            }

                            if (pickerDialog != null) {
                                pickerDialog.dismiss();
                            }

                            if (listener != null) {
                                listener.onDateSelected(formatDate());
                            }
                        }
                    });

                    confirmDialog.setOnDismissListener(new DialogHolderClearDismissListener(MyDatePickDialog.this));

                    String dateFormat = "MMM dd,yyyy";
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
                    // The Date constructor takes years since 1900 and a zero-based month, matching
                    // the stored fields. Year 1995, month 2, day 5 gives Mar 05,1995 in an English
                    // locale.
                    Date date = new Date(MyDatePickDialog.this.year - 1900,
                            MyDatePickDialog.this.month,
                            MyDatePickDialog.this.day);
                    final String dateString = simpleDateFormat.format(date);
                    final String message = ResourceProvider.getInstance().formatString(R.string.birthday_confirm, dateString);
                    SpannableString spannableString  = new SpannableString(message);
                    // The date's position within the formatted message is passed, with a theme
                    // foreground color span, to LetterViewUtils.setSpanColor.
                    int index = message.indexOf(dateString);
                    LetterViewUtils.setSpanColor(
                            dateString, index, spannableString,
                            new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff)),
                            index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    titleView.setText(spannableString);

                    Window window = confirmDialog.getWindow();
                    window.setBackgroundDrawable(new BitmapDrawable());
                    WindowManager.LayoutParams attr = window.getAttributes();
                    attr.height = (int) ResourceProvider.getInstance().getDimension(R.dimen.confirm_height);
                    attr.width = (int) ResourceProvider.getInstance().getDimension(R.dimen.birthday_dialog_width);
                    window.setGravity(Gravity.CENTER);
                    window.setAttributes(attr);
                    confirmDialog.show();
                }
            }
        });

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    /**
     * Builds yyyy-MM-dd from the current fields, zero-padding month and day. Year 1995, stored
     * month 2, day 5 gives 1995-03-05.
     */
    public String formatDate() {
        String monthStr = month + 1 < 10 ? CommonUtils2.newBuilderWith("0").append(String.valueOf(month + 1)).toString()
                : String.valueOf(month + 1);
        String dayStr = day < 10 ? CommonUtils2.newBuilderWith("0").append(day).toString() : String.valueOf(day);
        return year + "-" + monthStr + "-" + dayStr;
    }


}
