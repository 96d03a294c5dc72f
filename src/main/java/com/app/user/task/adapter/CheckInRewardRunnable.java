package com.app.user.task.adapter;

import android.widget.TextView;

import app.legacy.LegacyMarker;

import com.app.livesdk.R;

/**
 * Shows a successful daily check-in on the task list's check-in row: the button turns to the
 * disabled "checked in" look, the list redraws so the day cards move on, and the adapter's
 * listener hears that the data changed.
 */
class CheckInRewardRunnable implements Runnable {
    public final TaskAdapter adapter;
    public final TextView checkInButton;
    public final LegacyMarker reward;
    public final int source;

    public CheckInRewardRunnable(TaskAdapter adapter, TextView checkInButton, LegacyMarker reward, int source) {
        this.adapter = adapter;
        this.checkInButton = checkInButton;
        this.reward = reward;
        this.source = source;
    }

    @Override
    public void run() {
        if (!TaskAdapter.isContextAlive(adapter)) {
            return;
        }
        checkInButton.setText(R.string.task_daily_btn_checked_in);
        checkInButton.setTextColor(0xffafafaf);
        checkInButton.setEnabled(false);
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onDataChanged();
        }
    }
}
