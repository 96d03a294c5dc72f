/*
 * Holds the handler, activity, danmaku manager and paid-broadcast dialog that the paid-live code
 * shares. It also formats a video's length for display and reports whether the dialog is open.
 */
package app.holder;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.app.live.activity.VideoDataInfo;
import com.app.user.dialog.PaidLiveBroadcastDialog;
import com.torrovex.video.chat.DanmakuManager;

import java.util.Locale;

public class PaidLiveController {
    public Activity activity;
    public DanmakuManager danmakuManager = null;
    public Handler handler;
    public PaidLiveBroadcastDialog paidDialog;

    public PaidLiveController(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * Splits videoLength into hours, minutes and seconds with divisors 3600 and 60, so 3725 gives
     * 1, 2 and 5 and the text "01:02:05". When isStatusZero is true the seconds are dropped
     * ("01:02"), and a length under one minute shows "00:01" instead of "00:00".
     */
    public final String formatDuration(VideoDataInfo videoDataInfo) {
        long videoLength = videoDataInfo.videoLength;
        long hour = videoLength / 3600;
        long rest = videoLength % 3600;
        long min = rest / 60;
        long sec = rest % 60;
        if (videoDataInfo.isStatusZero()) {
            if (hour == 0 && min == 0) {
                return String.format(Locale.US, "%02d:%02d", new Object[]{0, 1});
            }
            return String.format(Locale.US, "%02d:%02d", new Object[]{Long.valueOf(hour), Long.valueOf(min)});
        }
        return String.format(Locale.US, "%02d:%02d:%02d", new Object[]{Long.valueOf(hour), Long.valueOf(min), Long.valueOf(sec)});
    }

    /**
     * A null dialog counts as not showing.
     */
    public boolean isDialogShowing() {
        Dialog dialog = paidDialog;
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}
