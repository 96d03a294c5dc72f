/*
 * Applies a check-in result to the button on the handler's thread, choosing what to do from the
 * result code.
 */
package com.app.user.task.adapter;

import android.widget.TextView;

import app.legacy.LegacyMarker;

import com.app.livesdk.R;

import java.util.Objects;

public class CheckInResultRunnable implements Runnable {
    public final CheckInResultCallback callback;
    public final Object data;
    public final int code;

    public CheckInResultRunnable(CheckInResultCallback callback, int code, Object data) {
        this.callback = callback;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        int i = this.code;
        // Code 1 is success. Without a LegacyMarker payload, the button only shows the checked-in
        // text and is enabled again.
        if (i == 1) {
            Object obj = this.data;
            if (obj == null || !(obj instanceof LegacyMarker)) {
                this.callback.clickListener.holder.checkInButton.setText(R.string.task_daily_btn_checked_in);
                this.callback.clickListener.holder.checkInButton.setEnabled(true);
                return;
            }
            // Clearing enabled makes the next bind draw the grey, disabled checked-in button. The
            // button stays disabled here, and the reward display goes to a CheckInRewardRunnable
            // posted to the same handler.
            this.callback.clickListener.item.enabled = false;
            LegacyMarker luckyMarker = (LegacyMarker) obj;
            TaskAdapter adapter = this.callback.clickListener.holder.adapter;
            TextView textView = this.callback.clickListener.holder.checkInButton;
            Objects.requireNonNull(adapter);
            Objects.requireNonNull(luckyMarker);
            adapter.handler.post(new CheckInRewardRunnable(adapter, textView, luckyMarker, 1));
        } else if (i != 2) {
            // Code 3 shows the loading text and leaves the button disabled. Any other code besides
            // 1, 2 and 3 changes nothing.
            if (i == 3) {
                this.callback.clickListener.holder.checkInButton.setText(R.string.loading);
            }
        } else {
            // Code 2 restores the checked-in text and enables the button again, as success without
            // a marker does.
            this.callback.clickListener.holder.checkInButton.setText(R.string.task_daily_btn_checked_in);
            this.callback.clickListener.holder.checkInButton.setEnabled(true);
        }
    }
}
