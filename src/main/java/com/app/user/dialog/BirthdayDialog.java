/*
 * Asks the user for a birthday and gender and saves them to the account. The constructor builds
 * the dialog, preselects gender from the current account and keeps save disabled. Tapping the
 * birthday opens a date picker whose result arrives in onDateSelected. That method parses the
 * date, shows it, and enables save only for an adult age, otherwise showing an age-limit dialog.
 * Save maps the gender choice back to its code, dismisses, and sends an edited account copy for
 * update; cancelling passes control to the activity's back handling.
 */
package com.app.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.dialog3.MemoryDialog;
import com.app.live.activity.UpLiveActivity$BirthdayCancelHandler;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.AttribEditMessages;
import com.app.user.login.view.ui.GenderSelectLayout;
import com.app.util.UserUtils;
import com.torrovex.video.chat.util.MyDatePickDialog;

import app.dialog.bind.BirthdayDismissListener;
import app.dialog.bind.BirthdayResultListener;

public class BirthdayDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener, MyDatePickDialog.DateSelectListener {

    public Context context;
    public Dialog dialog;
    public Dialog invalidDateDialog;
    public GenderSelectLayout genderLayout;
    public TextView birthdayText;
    public TextView saveButton;
    public String birthday;
    public String gender;
    public interface BirthdayCancelCallback {
    }

    /**
     * Default picker date, also used as the fallback when a chosen date cannot be parsed.
     */
    public int year = 1990;
    public int month = 1;
    public int day = 1;

    public BirthdayCancelCallback cancelCallback;

    public GenderSelectLayout.OnGenderClickListener genderListener = new GenderSelectLayout.OnGenderClickListener() {
        @Override
        public void onGenderClick() {
            // The layout keeps the choice; save reads it from genderLayout, and only the birthday
            // decides whether save is enabled.
        }
    };


    public BirthdayDialog(Context context) {
        this.context = context;
        dialog = new MemoryDialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_birthday, null);
        dialog.setContentView(view);
        // Touches outside do not close it; the back key still cancels, which reaches onCancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);

        genderLayout = (GenderSelectLayout) view.findViewById(R.id.layout_select_gender);
        genderLayout.setOnGenderClickListener(genderListener);
        birthdayText = (TextView) view.findViewById(R.id.edit_birthday);
        saveButton = (TextView) view.findViewById(R.id.txt_save);
        birthdayText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        saveButton.setEnabled(false);

        gender = AccountManager2.INSTANCE.getCurrentAccount().sex;
        // Account sex codes: "1" is male, "0" is female, and anything else is shown as secret.
        if ("1".equals(gender)) {
            genderLayout.setGender(GenderSelectLayout.GENDER.MALE);
        } else if ("0".equals(gender)) {
            genderLayout.setGender(GenderSelectLayout.GENDER.FEMALE);
        } else {
            genderLayout.setGender(GenderSelectLayout.GENDER.SECRET);
        }
    }

    @Override
    public void onDateSelected(String date) {
        try {
            // Expects year-month-day, e.g. "1990-05-20" gives 1990, 5 and 20. A string without
            // exactly three parts keeps the previous values, while any non-numeric part resets all
            // three to 1990-01-01.
            String[] dates = date.split("-");
            if (dates.length == 3) {
                year = Integer.parseInt(dates[0]);
                month = Integer.parseInt(dates[1]);
                day = Integer.parseInt(dates[2]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            year = 1990;
            month = 1;
            day = 1;
        }
        // The raw string is stored and displayed even when parsing failed, and save writes that
        // string to the account.
        this.birthday = date;
        birthdayText.setTextColor(Color.rgb(51, 51, 51));
        birthdayText.setText(birthday);
        if (!UserUtils.isAdult(year, month, day)) {
            // The age-limit dialog is created only while the field is null, so repeated underage
            // picks do not add new ones while it exists.
            if (invalidDateDialog == null) {
                invalidDateDialog = DialogSdkUtil.showAgeLimitDialog(context);
                invalidDateDialog.setOnDismissListener(new BirthdayDismissListener(this));
                invalidDateDialog.setCanceledOnTouchOutside(false);
                invalidDateDialog.show();
            }
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Treats the callback as the activity's handler and sends back navigation to that
        // activity.
        if (cancelCallback != null)
            ((UpLiveActivity$BirthdayCancelHandler) cancelCallback).this$0.onBackPressed();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_birthday) {
            MyDatePickDialog datePickDialog
                    = new MyDatePickDialog(context, year, month, day, true);
            datePickDialog.listener = this;
            datePickDialog.closeButton.setVisibility(View.GONE);
            datePickDialog.show();
        } else if (id == R.id.txt_save) {
            // Any choice other than male or female is saved as "-1".
            if (genderLayout.getGender() == GenderSelectLayout.GENDER.MALE) {
                gender = "1";
            } else if (genderLayout.getGender() == GenderSelectLayout.GENDER.FEMALE) {
                gender = "0";
            } else {
                gender = "-1";
            }
            dialog.dismiss();
            // The edits go onto the clone, which is passed, together with this dialog, to the
            // result listener.
            AccountInfo copy = AccountManager2.INSTANCE.getCurrentAccount().clone();
            copy.birthday = birthday;
            copy.sex = gender;
            AttribEditMessages.modifyText(copy, null, new BirthdayResultListener(this, copy));
        }
    }
}
