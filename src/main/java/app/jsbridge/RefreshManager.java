/*
 * Holds refresh settings for a page: a main-thread handler, a task slot, the last refresh time and
 * two intervals read from config.
 */
package app.jsbridge;

import android.os.Handler;
import android.os.Looper;

import com.ralviria.recordlib.service.util.LogHelper;

import app.util4.ConfigHelper;

public class RefreshManager {
    public Handler handler = new Handler(Looper.getMainLooper());
    public int leaveReturnRefreshIntervals;
    public long lastRefreshTime = -1;
    public boolean refreshEnabled = true;
    public Runnable refreshTask;
    public int stayRefreshIntervals = ConfigHelper.getIntConfig("home_refresh", "home_stay_refresh", 1);

    /**
     * fromPage is only written to the log.
     */
    public RefreshManager(String fromPage) {
        LogHelper.d("RefreshManager", "stayRefreshIntervals = " + this.stayRefreshIntervals);
        this.leaveReturnRefreshIntervals = ConfigHelper.getIntConfig("home_refresh", "home_leave_return_refresh", 1);
        LogHelper.d("RefreshManager", "leaveReturnRefreshIntervals = " + this.leaveReturnRefreshIntervals + "---fromPage = " + fromPage);
        // Refresh is enabled only when the leave-and-return interval from config, default 1, is
        // above 0.
        if (this.leaveReturnRefreshIntervals > 0) {
            this.refreshEnabled = true;
        } else {
            this.refreshEnabled = false;
        }
    }
}
