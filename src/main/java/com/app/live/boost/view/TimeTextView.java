/*
 * Text view that counts down days, hours, minutes and seconds, redrawing its text once a second.
 * It is its own Runnable: each run decrements the split fields with borrowing, renders them and
 * reposts itself after 1000 ms. The count ends when it passes zero, which notifies the
 * CountTimeListener, or when the view is detached; it starts only when something posts this view
 * as a Runnable.
 */
package com.app.live.boost.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.common.helper.AppHelper;

import java.util.Locale;

public class TimeTextView extends AppCompatTextView implements Runnable {
    /**
     * Only setTime writes this; run changes the split fields, so getTime keeps returning the
     * starting total.
     */
    public long totalSeconds;
    public long days;
    public long hours;
    public long minutes;
    public long seconds;

    /**
     * Once true, run returns at once; nothing in this class sets it back to false.
     */
    public boolean stopped = false;


    public TimeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setTime(long totals) {
        long currentTime = System.currentTimeMillis() / 1000;

        this.totalSeconds = totals;
        // Splits a total into parts, e.g. 93784 gives 1 day (86400), 2 hours (7200 of the 7384
        // left), 3 minutes (180 of the 184 left) and 4 seconds.
        this.days = totals / 86400;
        this.hours = (totals - days * 86400) / 3600;
        this.minutes = (totals - days * 86400 - hours * 3600) / 60;
        this.seconds = totals - days * 86400 - hours * 3600 - minutes * 60;
    }

    public long getTime() {
        return this.totalSeconds;
    }

    public String getTimeFormat() {
        StringBuffer sb = new StringBuffer();
        String dayString = AppHelper.getStringResourceByName("guard_days");
        // Days and hours are shown only when above zero, so 1 day 0 hours 3 min 4 s gives "1
        // <label> 03:04"; minutes and seconds always show as two digits, e.g. "05:07".
        if (days > 0) sb.append(days).append(" ").append(dayString).append(" ");
        if (hours > 0) sb.append(String.format(Locale.US, "%02d:", hours));
        sb.append(String.format(Locale.US, "%02d:%02d", minutes, seconds));

        return sb.toString();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A run already posted still fires, but it returns early instead of updating or reposting.
        stopped = true;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void run() {
        if (stopped) {
            return;
        }

        // Borrows down the chain, e.g. 1d 0h 0m 0s becomes 0d 23h 59m 59s; from all zeros days
        // falls to -1, which ends the count.
        seconds--;
        if (seconds < 0) {
            seconds = 59;
            minutes--;
            if (minutes < 0) {
                minutes = 59;
                hours--;
                if (hours < 0) {
                    hours = 23;
                    days--;
                    if (days < 0) {
                        if (countTimeListener != null) {
                            countTimeListener.onCountdownFinished();
                        }
                        stopped = true;
                    }
                }
            }
        }

        setText(getTimeFormat());

        // Reposts only while running, so a finished or detached view stops scheduling itself.
        if (!stopped) {
            postDelayed(this, 1000);
        }
    }


    public CountTimeListener countTimeListener;

    public interface CountTimeListener {
        void onCountdownFinished();
    }

    /**
     * May be set to null; run checks before calling it.
     */
    public void setCountTimeListener(CountTimeListener listener) {
        this.countTimeListener = listener;
    }
}
