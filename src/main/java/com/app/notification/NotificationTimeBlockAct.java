/*
 * Lets the user set the notification quiet window. onCreate copies the switch state and the four
 * time parts from PrefsStore into fields. It shows the time layout only while the switch is on and
 * labels it start-end with NotificationManagerAct.formatTime. A tap on the layout runs
 * showTimeDialog, which points the four spinner fields at a freshly inflated dialog. The dialog's
 * OK and cancel listeners are given this activity. Switch changes go to TimeBlockCheckListener.
 */
package com.app.notification;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.notification.listener.NotificationTimeBlockCancelListener;
import app.notification.listener.NotificationTimeBlockClickListener;
import app.notification.listener.TimeBlockCheckListener;
import app.resources.ResourceProvider;
import app.util2.PrefsStore;

/**
 * The notification quiet time: a switch (notifi_block_time) and, while it is on, the window from a
 * start to an end time (notifi_start_hour/min, notifi_end_hour/min, 22:00 to 08:00 by default),
 * picked in a dialog of four spinners.
 */
public class NotificationTimeBlockAct extends BaseActivity {

    /**
     * Read once in onCreate. The label and the dialog's starting positions come from these copies,
     * not from fresh reads of PrefsStore.
     */
    public boolean timeBlockEnabled;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    public CompoundButton timeBlockSwitch;
    public View timeBlockLayout;
    public TextView timeText;

    /**
     * Reassigned each time the dialog opens, so they point at the spinners of the latest dialog.
     */
    public Spinner startHourSpinner;
    public Spinner startMinuteSpinner;
    public Spinner endHourSpinner;
    public Spinner endMinuteSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notification_time_block);
        ((TextView) findViewById(R.id.title_left)).setText(ResourceProvider.getInstance().getString(R.string.notifi_night));
        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PrefsStore prefs = PrefsStore.getInstance(this);
        timeBlockEnabled = prefs.isNotifiBlockTime();
        startHour = prefs.getNotifiStartHour();
        startMinute = prefs.getNotifiStartMin();
        endHour = prefs.getNotifiEndHour();
        endMinute = prefs.getNotifiEndMin();

        timeBlockLayout = findViewById(R.id.time_block_layout);
        // While the layout is gone it takes no taps, so the dialog can only open while the layout
        // is visible.
        timeBlockLayout.setVisibility(timeBlockEnabled ? View.VISIBLE : View.GONE);
        timeBlockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
        timeText = (TextView) findViewById(R.id.tv_time);
        // For example, 22, 0, 8 and 0 give "22:00-08:00". The label is set only here in this
        // class.
        timeText.setText(NotificationManagerAct.formatTime(startHour, startMinute) + "-"
                + NotificationManagerAct.formatTime(endHour, endMinute));

        timeBlockSwitch = (CompoundButton) findViewById(R.id.checkbox);
        // The checked state is set before the listener is attached, so loading the stored value
        // does not fire TimeBlockCheckListener.
        timeBlockSwitch.setChecked(timeBlockEnabled);
        timeBlockSwitch.setOnCheckedChangeListener(new TimeBlockCheckListener(this));
    }

    /**
     * The spinners list 00-23 and 00-59, so a position is the hour or minute itself; they start at
     * the saved window.
     */
    public void showTimeDialog() {
        // A new view and new spinners are made for every dialog, and each is filled again from the
        // current fields.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_notification_time_block, null);
        startHourSpinner = (Spinner) view.findViewById(R.id.start_hour);
        startMinuteSpinner = (Spinner) view.findViewById(R.id.start_min);
        endHourSpinner = (Spinner) view.findViewById(R.id.end_hour);
        endMinuteSpinner = (Spinner) view.findViewById(R.id.end_min);
        setUpSpinner(startHourSpinner, 24, startHour);
        setUpSpinner(startMinuteSpinner, 60, startMinute);
        setUpSpinner(endHourSpinner, 24, endHour);
        setUpSpinner(endMinuteSpinner, 60, endMinute);
        new AlertDialog.Builder(this)
                .setTitle(ResourceProvider.getInstance().getString(R.string.notifi_time_set))
                .setView(view)
                .setPositiveButton(android.R.string.ok, new NotificationTimeBlockClickListener(this))
                .setNegativeButton(android.R.string.cancel, new NotificationTimeBlockCancelListener(this))
                .show();
    }

    /**
     * Builds count two-digit labels, so position i shows the number i. For example, 0 gives "00",
     * 9 gives "09" and count 24 ends at "23".
     */
    public final void setUpSpinner(Spinner spinner, int count, int selected) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            values.add(String.format(Locale.US, "%02d", i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The selection is set after the adapter, because the position refers to the adapter's
        // items.
        spinner.setSelection(selected);
    }
}
