package helper.common.text;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import app.analytics.EventReporter;
import app.context.AppState;
import app.pay.StringHelper;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;

/**
 * Small text and UI helpers that many screens share: empty checks, the app's strings and toasts,
 * the network state and a guard against repeated quick taps. The StringBuilder helpers (concat,
 * newBuilder) come from StringHelper.
 */
public class StringUtil extends StringHelper {
    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_MS = 500L;

    private static long lastClickTime;

    public static final String lineSeparator = System.lineSeparator();

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static String getString(int resId) {
        return AppState.getContext().getString(resId);
    }

    public static void showToast(int resId) {
        Toast.makeText(AppState.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static Context getContext() {
        return AppState.getContext();
    }

    /** The app's string resId with its format arguments filled in. */
    public static String format(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    /** A short toast of the given text; callers show it only while the debug switch is on. */
    public static void showDebugToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(AppState.getContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when this tap follows the last one within FAST_CLICK_MS; each call counts as a tap. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /** False for a repeated tap within FAST_CLICK_MS, so a game button acts once per tap. */
    public static boolean canOperate() {
        return !isFastClick();
    }

    private static final long MINUTE_MS = 60L * 1000L;
    private static final long HOUR_MS = 60L * MINUTE_MS;
    private static final long DAY_MS = 24L * HOUR_MS;
    private static final long WEEK_MS = 7L * DAY_MS;
    private static final long MONTH_MS = 30L * DAY_MS;
    private static final long YEAR_MS = 365L * DAY_MS;

    /**
     * How long ago a post or comment was made (time in ms): "one minute ago" up to two minutes,
     * then several minutes, one hour, several hours, and so on up to several years.
     */
    public static String formatTime(long time) {
        long elapsed = Math.max(0L, System.currentTimeMillis() - time);
        int resId;
        if (elapsed < HOUR_MS) {
            resId = elapsed < 2L * MINUTE_MS ? R.string.one_minute_ago : R.string.several_minutes_ago;
        } else if (elapsed < DAY_MS) {
            resId = elapsed < 2L * HOUR_MS ? R.string.one_hour_ago : R.string.several_hours_ago;
        } else if (elapsed < WEEK_MS) {
            resId = elapsed < 2L * DAY_MS ? R.string.one_day_ago : R.string.several_days_ago;
        } else if (elapsed < MONTH_MS) {
            resId = elapsed < 2L * WEEK_MS ? R.string.one_week_ago : R.string.several_weeks_ago;
        } else if (elapsed < YEAR_MS) {
            resId = elapsed < 2L * MONTH_MS ? R.string.one_month_ago : R.string.several_months_ago;
        } else {
            resId = elapsed < 2L * YEAR_MS ? R.string.one_year_ago : R.string.several_years_ago;
        }
        return getString(resId);
    }

    /**
     * A post page's action report (the post's id and the action: 1 author tapped, 3..10 the
     * comment / like actions), a kewl_feed_act row as the feed pages' like and comment reports.
     */
    public static void track(String feedId, int action) {
        EventReporter event = EventReporter.createDefault("kewl_feed_act");
        event.values.put("act", action);
        event.putString("feedid", feedId == null ? "" : feedId);
        String userId = AccountManager2.INSTANCE.getUserId();
        event.putString("userid2", userId == null ? "" : userId);
        event.report();
    }

    /**
     * A post shown in its detail page (from: how it was opened, type 1 picture / 2 video). No stat
     * name for it stands in the tree, so nothing is sent.
     */
    public static void reportFeedView(String feedId, int from, int type) {
    }

    /**
     * Whether posts opened from this home list may not be deleted there. No list is named as such
     * in the tree, so none is.
     */
    public static boolean isReadOnlyHomeType(String homeType) {
        return false;
    }

    /**
     * The video lists' shown-items report (the ids of the videos a list showed). No stat name for
     * it stands in the tree, so nothing is sent.
     */
    public static void report(String page, String source, String type, String ids, String extra) {
    }

    /**
     * The drawing game's action report (DrawingGameController: actions 1-9 with the video id and an
     * extra such as the language or word id). No stat name for it stands in the tree, so nothing is
     * sent.
     */
    public static void reportGameAction(int action, String videoId, String extra) {
    }

    /**
     * The short video page's comment entry tap (act by comment mode, source 3). No stat name for it
     * stands in the tree, so nothing is sent.
     */
    public static void reportCommentEntry(String feedId, int act, int source) {
    }

    /**
     * The short video page's play report on leave (the home, profile and replay ids, an extra and
     * "feedId#seconds"). No stat name for it stands in the tree, so nothing is sent.
     */
    public static void reportPlay(String homeId, String profileId, String replayId, String extra, String playInfo) {
    }
}
