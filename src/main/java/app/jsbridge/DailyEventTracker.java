/*
 * Counts user actions per day and dispatches milestone events through BroadcastDispatcher with
 * code 12 when a count reaches set values. getDailyCount and saveDailyCount keep each counter in
 * PrefsStore under the action name, an underscore and the user id. Counters are therefore per user
 * and read as 0 on a new day. Each counting method reads its counter, adds one, dispatches if the
 * new value is a milestone and reporting is enabled, and saves the new value even when reporting
 * is off. Other methods dispatch level-up, second-day-open and arbitrary events under the same
 * country and privacy gate.
 */
package app.jsbridge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.context.AppState;
import app.global.CountryCodes;
import app.letter.listener2.LetterViewUtils;
import app.pay.CommonUtils2;
import app.util2.PrefsStore;
import com.app.live.utils.AppHelper;
import com.app.user.account.AccountManager2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class DailyEventTracker {
    public static volatile DailyEventTracker instance;

    /**
     * Sets the single-anchor counter to 0 for today. The interacted_single_anchor_reported flag is
     * left as it is, so a day that has already reported stays reported.
     */
    public static void resetSingleAnchor() {
        saveDailyCount("interacted_with_single_anchor", 0);
    }

    public static DailyEventTracker getInstance(Context context) {
        if (instance == null) {
            instance = new DailyEventTracker();
        }
        return instance;
    }

    // Counts are stored per user as "yyyy.MM.dd&count" and only count for today.
    public static long getDailyCount(String str) {
        // The default "today&0" makes a missing key read as 0. A value such as "<today>&4" yields
        // 4, and a value saved on any other day yields 0.
        String userId = AccountManager2.INSTANCE.getUserId();
        String format = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        String concatThreeStrings = CommonUtils2.concatThreeStrings(str, "_", userId);
        String string = PrefsStore.getInstance(AppState.application).getString(concatThreeStrings, format + "&0");
        if (TextUtils.isEmpty(string) || !string.contains("&")) {
            return 0;
        }
        String[] split = string.split("&");
        if (!format.equals(split[0])) {
            return 0;
        }
        return Long.parseLong(split[1]);
    }

    /**
     * Always stamps today's date, so saving a counter also moves it to the current day.
     */
    public static void saveDailyCount(String str, long j) {
        String concatThreeStrings = CommonUtils2.concatThreeStrings(str, "_", AccountManager2.INSTANCE.getUserId());
        String format = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        PrefsStore.getInstance(AppState.application).putString(concatThreeStrings, format + "&" + j);
    }

    /**
     * Same gate as AppsFlyerHelper.isReportable, minus the ready flag. The ISO country code must
     * be empty or not IR, and privacy consent must be given.
     */
    public static boolean isReportingEnabled() {
        String isoCode = CountryCodes.getIsoCode();
        if ((TextUtils.isEmpty(isoCode) || !isoCode.equalsIgnoreCase("IR")) && AppHelper.isPrivacyAuthorized()) {
            return true;
        }
        return false;
    }

    /**
     * The thresholds use separate ifs, but one value can match only one of them. Each of 3, 5 and
     * 10 therefore fires at most once a day.
     */
    public void reportAllAnchorsInteraction() {
        long dailyCount = getDailyCount("interacted_with_all_anchors") + 1;
        if (isReportingEnabled()) {
            if (dailyCount == 3) {
                BroadcastDispatcher.dispatch(12, "interacted_with_all_anchors_3", null, null);
            }
            if (dailyCount == 5) {
                BroadcastDispatcher.dispatch(12, "interacted_with_all_anchors_5", null, null);
            }
            if (dailyCount == 10) {
                BroadcastDispatcher.dispatch(12, "interacted_with_all_anchors_10", null, null);
            }
        }
        saveDailyCount("interacted_with_all_anchors", dailyCount);
    }

    /**
     * Milestones 3, 5, 10 and 30 dispatch only on the exact count, so each fires once per day as
     * the counter passes it.
     */
    public void reportPrivateLetterSent() {
        long dailyCount = getDailyCount("send_private_letter") + 1;
        if (isReportingEnabled()) {
            if (dailyCount == 3) {
                BroadcastDispatcher.dispatch(12, "send_private_letter_3", null, null);
            } else if (dailyCount == 5) {
                BroadcastDispatcher.dispatch(12, "send_private_letter_5", null, null);
            } else if (dailyCount == 10) {
                BroadcastDispatcher.dispatch(12, "send_private_letter_10", null, null);
            } else if (dailyCount == 30) {
                BroadcastDispatcher.dispatch(12, "send_private_letter_30", null, null);
            }
        }
        saveDailyCount("send_private_letter", dailyCount);
    }

    /**
     * Fires its milestone at most once per day. At the tenth call the reported flag is saved as 1,
     * and later calls that day return before counting. The flag is itself a daily counter, so it
     * reads 0 again the next day. If reporting is off at the tenth call, the counter passes 10 and
     * no event fires that day.
     */
    public void reportSingleAnchorInteraction() {
        if (getDailyCount("interacted_single_anchor_reported") == 1) {
            return;
        }
        long dailyCount = getDailyCount("interacted_with_single_anchor") + 1;
        if (isReportingEnabled() && dailyCount == 10) {
            BroadcastDispatcher.dispatch(12, "interacted_with_single_anchor_10", null, null);
            saveDailyCount("interacted_single_anchor_reported", 1);
        }
        saveDailyCount("interacted_with_single_anchor", dailyCount);
    }

    /**
     * Dispatches str2 when counter str reaches exactly j. For example, j = 1 fires on the first
     * call of each day.
     */
    public void reportCountedEvent(String str, String str2, long j) {
        long dailyCount = getDailyCount(str) + 1;
        if (dailyCount == j && isReportingEnabled()) {
            BroadcastDispatcher.dispatch(12, str2, null, null);
        }
        saveDailyCount(str, dailyCount);
    }

    /**
     * Reads the account's regTime as seconds. It compares the value appendCalendarFields builds
     * for now with the value it builds for that time, and returns true only if they are equal. A
     * failure reading regTime, an empty built value or a non-numeric one gives false.
     */
    public final boolean isSameDay() {
        long j;
        try {
            j = Long.valueOf(AccountManager2.INSTANCE.getCurrentAccount().regTime);
        } catch (Exception unused) {
            return false;
        }
        Calendar instance2 = Calendar.getInstance();
        String appendCalendarFields = LetterViewUtils.appendCalendarFields(instance2, 1, new StringBuilder(), "", 6);
        // regTime is in seconds, so it is scaled to milliseconds.
        instance2.setTimeInMillis(j * 1000);
        String appendCalendarFields2 = LetterViewUtils.appendCalendarFields(instance2, 1, new StringBuilder(), "", 6);
        int i = 0;
        if (TextUtils.isEmpty(appendCalendarFields) || TextUtils.isEmpty(appendCalendarFields2)) {
            return false;
        }
        try {
            i = Integer.valueOf(appendCalendarFields);
            return i - Integer.valueOf(appendCalendarFields2).intValue() == 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stores each user's first splash time, then reports "OpenDay2" once when a later open falls
     * more than 24 and less than 48 hours after it. For example, an open 30 hours later gives
     * 108000000 ms, which is inside the range, so the flag is cleared and the event sent. An open
     * only after 50 hours never sends it.
     */
    public void trackSplashOpen() {
        String userId = AccountManager2.INSTANCE.getUserId();
        if (PrefsStore.getInstance(AppState.application).getSplashOpenTime(userId) == 0) {
            PrefsStore instance2 = PrefsStore.getInstance(AppState.application);
            instance2.setLongValue(userId + "splash_open_time", System.currentTimeMillis());
        }
        long currentTimeMillis = System.currentTimeMillis() - PrefsStore.getInstance(AppState.application).getSplashOpenTime(userId);
        PrefsStore store = PrefsStore.getInstance(AppState.application);
        if (store.getBoolean(userId + "splash_open_count", true) && currentTimeMillis > 86400000 && currentTimeMillis < 172800000) {
            PrefsStore store2 = PrefsStore.getInstance(AppState.application);
            store2.setBoolean(userId + "splash_open_count", false);
            getInstance(AppState.application.getApplicationContext()).reportEvent("OpenDay2", null);
        }
    }

    /**
     * Only levels 2, 10 and 30 dispatch an event. Any other level produces an empty name, and
     * nothing is sent.
     */
    public void reportLevelUp(long j) {
        String str;
        if (isReportingEnabled()) {
            if (j == 2) {
                str = "Levelup_2";
            } else if (j == 10) {
                str = "Levelup_10";
            } else if (j == 30) {
                str = "Levelup_30";
            } else {
                str = "";
            }
            if (!TextUtils.isEmpty(str)) {
                BroadcastDispatcher.dispatch(12, str, null, null);
            }
        }
    }

    public void reportEvent(String str, Map<String, Object> map) {
        if (isReportingEnabled()) {
            BroadcastDispatcher.dispatch(12, str, null, null);
        }
    }

    /**
     * Works like reportEvent but attaches the coin amount in a Bundle under "coin".
     */
    public void reportEventWithCoin(String str, Map map, int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("coin", i);
        if (isReportingEnabled()) {
            BroadcastDispatcher.dispatch(12, str, null, bundle);
        }
    }
}
