/*
 * Drives the daily check-in by sending the sign and status requests through HttpManager and
 * passing their outcomes to callers as code 1 (success) or 2 (failure). It also keeps per-user
 * check-in state in PrefsStore. Every preference key ends with the current user's id, so each
 * account on the device has its own push count, push flag, check-in date and dialog date. A single
 * shared instance is reached through the holder classes.
 */
package checkin;

import android.util.SparseArray;

import app.bonus.IntPair;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.context.AppState;
import app.global.StringUtils;
import app.letter.listener2.LetterViewUtils;
import app.pay.CommonUtils2;
import app.checkin.request.CheckInSignRequest;
import app.checkin.request.CheckInStatusRequest;
import app.util2.PrefsStore;
import app.ui.toast.ThreadUtils;
import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.app.user.checkin.presenter.info.CheckInResult;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.Calendar;

public class CheckInPresenter {

    public interface CheckInCallback {
        /**
         * The check-in card's data: the sign state (first 0 = not signed today) and the
         * experience titles per level; success false with nulls when a request failed.
         */
        void onCheckInInfo(boolean success, IntPair checkInInfo, SparseArray<String> titleMap);
    }

    public boolean getCheckInStatusBool;

    public CheckInPresenter(ExpValuesCallback expValuesCallback) {
        getCheckInStatusBool = false;
    }

    /**
     * The instance is created when this holder class is first touched, which the JVM does once and
     * thread-safely.
     */
    public static final class SingletonHolder {
        public static final CheckInPresenter INSTANCE = new CheckInPresenter(null);
    }

    /** The same single presenter, under the name some callers use. */
    public static final class Holder {
        public static final CheckInPresenter INSTANCE = SingletonHolder.INSTANCE;
    }

    /**
     * Runs a check-in task off the main thread.
     */
    public void execute(Runnable task) {
        // Posting returns at once and the task runs later on the IO handler's thread, so callers
        // must not expect its effects when this returns.
        ThreadUtils.getIoHandler().post(task);
    }

    /**
     * Returns 0 until a count has been stored for the current user.
     */
    public static int getPushCount() {
        final String key = CommonUtils2.newBuilderWith("two_days_push_count").append(AccountManager2.INSTANCE.getUserId()).toString();
        return PrefsStore.getInstance(AppState.application).getInt(key, 0);
    }

    public static boolean isPushNext() {
        return PrefsStore.getInstance(AppState.application).getBoolean("check_in_push_next_" + AccountManager2.INSTANCE.getUserId(), false);
    }

    /**
     * Storing either value also resets the push count to 0, so turning reminders on or off
     * restarts the counting.
     */
    public static void setPushNext(boolean pushNext) {
        final PrefsStore spHls = PrefsStore.getInstance(AppState.application);
        spHls.setBoolean("check_in_push_next_" + AccountManager2.INSTANCE.getUserId(), pushNext);
        setPushCount(0);
        // The first check-in starts the reminders: the first alarm rings tomorrow at 12:00, the
        // guide's push time (CheckInReceiver sets each next one when it rings).
        if (pushNext) {
            app.jsbridge.NotificationHelper.scheduleCheckInAlarm(12, 0, true, false);
        }
    }

    public static void setPushCount(int pushCount) {
        final String key = CommonUtils2.newBuilderWith("two_days_push_count").append(AccountManager2.INSTANCE.getUserId()).toString();
        PrefsStore.getInstance(AppState.application).putInt(key, pushCount);
    }

    /**
     * 每日签到
     */
    public void checkInDaily(final ResultCallback listener) {
        // Only code 1 with a CheckInResult counts as success; any other code or payload is passed
        // on as code 2 together with the original object.
        CheckInSignRequest request = new CheckInSignRequest(new ResultCallback() {
            @Override
            public void onResult(int x, Object objParam) {
                if (1 == x && objParam instanceof CheckInResult) {
                    listener.onResult(1, objParam);

                    // 记录本地已签到日期
                    final Calendar instance = Calendar.getInstance();
                    // Built with the same call and arguments as in isCheckedInToday and
                    // recordDialogShown, so the strings made on one day match.
                    final String today = LetterViewUtils.appendCalendarFields(instance, 1, new StringBuilder(), "", 6);
                    PrefsStore spHls = PrefsStore.getInstance(AppState.application);
                    twitter4j.a_2.o(spHls, "latest_check_in_date_", AccountManager2.INSTANCE.getUserId(), today);
                } else {
                    listener.onResult(2, objParam);
                    LogHelper.d("CheckInPresenter", "checkInDaily2 result = " + x + ", objParam = " + objParam);
                }
            }
        });
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * 获取当前checkIn状态
     */
    public void checkInStatus(final ResultCallback callback) {
        // The status callback turns the response into code 1 with a CheckInInfo or code 2 with
        // null before the given callback sees it.
        CheckInStatusCallback checkInStatusCallback = new CheckInStatusCallback(this, callback);
        CheckInStatusRequest request = new CheckInStatusRequest(checkInStatusCallback);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Compares the string stored under this user's check-in key with today's string; no network
     * call is made, so the answer reflects only what this device recorded.
     */
    public boolean isCheckedInToday() {
        final Calendar instance = Calendar.getInstance();
        final String today = LetterViewUtils.appendCalendarFields(instance, 1, new StringBuilder(), "", 6);
        PrefsStore spHls = PrefsStore.getInstance(AppState.application);
        String key = "latest_check_in_date_" + AccountManager2.INSTANCE.getUserId();
        String lastCheckInDate = spHls.getString(key, "");
        return TextUtils.equals(lastCheckInDate, today);
    }

    /**
     * Stores today's string under a per-user key kept apart from the check-in date, then logs it.
     */
    public void recordDialogShown() {
        final Calendar instance = Calendar.getInstance();
        final String today = LetterViewUtils.appendCalendarFields(instance, 1, new StringBuilder(), "", 6);
        PrefsStore spHls = PrefsStore.getInstance(AppState.application);
        String key = "latest_check_in_dialog_show_date_" + AccountManager2.INSTANCE.getUserId();
        spHls.putString(key, today);
        StringUtils.logAppended(new StringBuilder().append("--").append(today), "--", "CheckInDate");
    }
}
