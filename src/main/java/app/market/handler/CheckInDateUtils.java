/*
 * Compares today's date key with the date stored under latest_time_limit_show_date; this class
 * only reads that key. NONE is a zero constant read by the result callbacks.
 */
package app.market.handler;

import app.context.AppState;
import app.letter.listener2.LetterViewUtils;
import app.util2.PrefsStore;

import java.util.Calendar;

public class CheckInDateUtils {
    public static final int NONE = 0;

    // True when the stored show date differs from today's date key
    public static boolean isLimitShowDateStale() {
        Calendar now = Calendar.getInstance();
        String date = LetterViewUtils.appendCalendarFields(now, 1, new StringBuilder(), "", 6);
        String latestDate = PrefsStore.getInstance(AppState.application).getString("latest_time_limit_show_date", "");
        return !date.equals(latestDate);
    }
}
