/*
 * Shows or hides the video list check-in badge by comparing today's date string, built from the
 * calendar, with the date stored under the current user's latest check-in key.
 */
package app.live.callback;

import android.text.TextUtils;
import android.view.View;

import com.app.live.activity.VideoListActivity;

import java.util.Calendar;

import app.context.AppState;
import app.letter.listener2.LetterViewUtils;
import app.util2.PrefsStore;
import com.app.user.account.AccountManager2;

public class CheckInBadgeTask implements Runnable {
    public final VideoListActivity activity;

    public CheckInBadgeTask(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The task can run after the activity is destroyed or before the badge view exists, and in
        // either case it does nothing.
        if(activity.destroyed || activity.checkInBadge == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        String t = LetterViewUtils.appendCalendarFields(c, 1, new StringBuilder(), "", 6);
        // The key carries the user id, so each account keeps its own last check-in date.
        String date = PrefsStore.getInstance(AppState.application).getString("latest_check_in_date_"+(AccountManager2.INSTANCE.getUserId()), "");
        if(TextUtils.equals(date, t)) {
            // 8 is View.GONE, so the badge is hidden once the stored date matches today.
            activity.checkInBadge.setVisibility(8);
        } else {
            activity.checkInBadge.setVisibility(View.VISIBLE);
        }
    }
}
