/*
 * Handles the check-in status reply on VideoListActivity's main handler. It does nothing once the
 * activity is finishing or destroyed, or unless the code is 1 with a CheckInInfo. Both branches
 * first copy the count into activity.checkInCount. An unsigned user gets the check-in dialog:
 * after a delay if new, otherwise unless the stored last-shown date for this user is today. A
 * signed user has the date passed to a_2.o, the activity-center icon refreshed and the check-in
 * task posted.
 */
package app.live.callback;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.live.activity.VideoListActivity;
import app.jsbridge.AppConfig;
import com.app.user.account.AccountManager2;
import app.user.callbacks.UiHelper;
import app.util2.PrefsStore;
import app.context.AppState;
import app.letter.listener2.LetterViewUtils;
import checkin.cms.CheckInInfo;

import java.util.Calendar;

public class CheckInResultCallback implements ResultCallback {
    public final VideoListActivity activity;

    public CheckInResultCallback(final VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int i, final Object data) {
        // All handling is posted, so it runs on mainHandler's thread rather than on the thread
        // that delivered the result.
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (i == 1) {
                        if (data instanceof CheckInInfo) {
                            final CheckInInfo checkInInfo = (CheckInInfo) data;
                            // Only isSigned == 1 counts as signed; any other value takes the
                            // dialog branch.
                            final boolean hasCheckIn = checkInInfo.isSigned == 1;
                            if (!hasCheckIn) {
                                activity.checkInCount = checkInInfo.count;
                                if (checkInInfo.isNewUser) {
                                    // postDelayed takes milliseconds, so the dialog waits 10
                                    // seconds. The liveness check is repeated because the activity
                                    // may have closed by then.
                                    activity.mainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                                VideoListActivity.showCheckInDialog(activity, checkInInfo);
                                            }
                                        }
                                    }, 10000L);
                                } else {
                                    Calendar calendar = Calendar.getInstance();
                                    String date = LetterViewUtils.appendCalendarFields(calendar, 1, new StringBuilder(), "", 6);
                                    // The key is per user. ShowCheckInDialogCallback writes
                                    // today's date under it after refreshing an open dialog, so
                                    // once that has happened today this branch shows no dialog.
                                    String saveDate = PrefsStore.getInstance(AppState.application)
                                            .getString("latest_check_in_dialog_show_date_" + AccountManager2.INSTANCE.getUserId(), "");
                                    if (!TextUtils.equals(saveDate, date)) {
                                        VideoListActivity.showCheckInDialog(activity, checkInInfo);
                                    }
                                }
                            } else {
                                activity.checkInCount = checkInInfo.count;
                                {
                                    Calendar calendar = Calendar.getInstance();
                                    String date = LetterViewUtils.appendCalendarFields(calendar, 1, new StringBuilder(), "", 6);
                                    // Receives the prefs store, the "latest_check_in_date_"
                                    // prefix, the user id and today's date string.
                                    twitter4j.a_2.o(PrefsStore.getInstance(AppState.application), "latest_check_in_date_", AccountManager2.INSTANCE.getUserId(), date);
                                }
                                if (activity.activityCenterImage != null) {
                                    // Same icon rule as VideoListDialogListener: the configured
                                    // entrance icon URL is used only when the activity center is
                                    // shown and the URL is non-empty; every other case loads the
                                    // bundled gift webp.
                                    if (AppConfig.isActivityCenterShown()) {
                                        String iconUrl = AppConfig.getActivityEntranceIconUrl();
                                        if (!TextUtils.isEmpty(iconUrl)) {
                                            activity.activityCenterImage.displayImage(iconUrl, -1);
                                        } else {
                                            UiHelper.loadFrescoImage(activity.activityCenterImage, 3, "ic_activity_center_gift.webp", activity.activityCenterImage.buildUrl("ic_activity_center_gift.webp"));
                                        }
                                    } else {
                                        UiHelper.loadFrescoImage(activity.activityCenterImage, 3, "ic_activity_center_gift.webp", activity.activityCenterImage.buildUrl("ic_activity_center_gift.webp"));
                                    }

                                }
                                // Runs after the icon update, and only in the signed branch.
                                VideoListActivity.postCheckInTask(activity);
                            }
                        }
                    }
                }
            }
        });
    }
}
