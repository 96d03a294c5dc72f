/*
 * Advances a live-duration counter once per second on the dialog's main handler. Each run adds one
 * second to the dialog's liveTime, splits it into days, hours, minutes and seconds, and writes the
 * zero-padded text to timeText. It then posts a fresh ticker for 1000 ms later, so the chain keeps
 * rescheduling itself for as long as the handler runs its pending callbacks.
 */
package app.live.details;

import android.widget.TextView;

import com.torrovex.video.chat.livedetails.UpLiveDetailsDialog;

public class CountdownTicker implements Runnable {
    public final UpLiveDetailsDialog dialog;

    public CountdownTicker(UpLiveDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        UpLiveDetailsDialog detailsDialog = this.dialog;
        // 每秒加1
        detailsDialog.liveTime++;
        TextView textView = detailsDialog.timeText;
        String day;
        String dayStr;
        String hourStr, minuteStr, secondStr;
        long dayLiveTime, hourLiveTime, minuteLiveTime, secondLiveTime, 
                remindLiveTime;

        // Example: a liveTime of 90061 gives 1 day with 3661 left over, which splits into 1 hour,
        // 1 minute and 1 second.
        dayLiveTime = detailsDialog.liveTime / 86400;
        remindLiveTime = detailsDialog.liveTime % 86400;
        hourLiveTime = remindLiveTime / 3600;
        remindLiveTime = remindLiveTime % 3600;
        minuteLiveTime = remindLiveTime / 60;
        secondLiveTime = remindLiveTime % 60;

        if (dayLiveTime < 10L) {
            dayStr = "0" + dayLiveTime;
        } else {
            dayStr = dayLiveTime + "";
        }

        if (hourLiveTime < 10L) {
            hourStr = "0" + hourLiveTime;
        } else {
            hourStr = hourLiveTime + "";
        }

        if (minuteLiveTime < 10L) {
            minuteStr = "0" + minuteLiveTime;
        } else {
            minuteStr = minuteLiveTime + "";
        }

        if (secondLiveTime < 10L) {
            secondStr = "0" + secondLiveTime;
        } else {
            secondStr = secondLiveTime + "";
        }

        // The day field appears only once a full day has passed, so 3725 seconds shows 01:02:05
        // while 90061 shows 01:01:01:01.
        if (dayLiveTime > 0L) {
            day = dayStr + ":" + hourStr + ":" + minuteStr;
            day = day + ":" + secondStr;
        } else {
            day = hourStr + ":" + minuteStr + ":" + secondStr;
        }

        textView.setText(day);
        detailsDialog.mainHandler.postDelayed(new CountdownTicker(detailsDialog), 1000L);
    }
}
