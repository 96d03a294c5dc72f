/*
 * Sets up the video list's floating entries. Unless the dispatcher accepts 5, it inflates the
 * check-in stub and fills the activity-center icon. It always inflates the visitor-login stub and
 * wires its container. Each stub is inflated once, guarded by its field, while the views inside
 * are looked up again on every run and use the activity as their click listener.
 */
package app.live.callback;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.app.live.activity.VideoListActivity;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.app.view.ServerFrescoImage;
import com.europe.live.R;

import app.context.AppState;
import registry.SingletonDispatcher;
import app.jsbridge.AppConfig;
import app.letter.listener2.LetterViewUtils;
import app.util2.PrefsStore;
import app.user.callbacks.UiHelper;

import java.util.Calendar;

public class VideoListCheckInTask implements Runnable {
    public final VideoListActivity activity;

    public VideoListCheckInTask(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!SingletonDispatcher.getInstance().accept(5)) {
            // A ViewStub can be inflated only once, so the field doubles as the done flag and
            // later runs go straight to the lookups.
            if (activity.checkInStub == null) {
                activity.checkInStub = (ViewStub) activity.findViewById(R.id.check_in_view_stub);
                activity.checkInStub.inflate();
            }

            activity.checkInPopFather = activity.findViewById(R.id.checkin_pop_father);
            activity.checkInPopFather.setOnClickListener(activity);
            activity.checkInPop = activity.findViewById(R.id.checkin_pop);
            activity.checkInRedDot = activity.findViewById(R.id.checkin_pop_red_dot);
            activity.activityIcon = (ServerFrescoImage) activity.findViewById(R.id.icon_active);
            activity.activityBg = (LMCommonImageView) activity.findViewById(R.id.activity_bg);
            String iconUrl;
            // Because of the short-circuit &&, iconUrl is assigned only when the activity center
            // is shown. The server icon is used only if that URL is also non-empty.
            if (AppConfig.isActivityCenterShown() && !TextUtils.isEmpty(iconUrl = AppConfig.getActivityEntranceIconUrl())) {
                activity.activityIcon.displayImage(iconUrl, -1);
            } else {
                // Today's string is built from the current Calendar; the static icon needs the
                // per-user stored check-in date to match it exactly.
                String today = LetterViewUtils.appendCalendarFields(Calendar.getInstance(), 1, new StringBuilder(), "", 6);
                // Show the static gift icon once the user has checked in today, otherwise the shaking animation.
                if (TextUtils.equals(PrefsStore.getInstance(AppState.application).getString("latest_check_in_date_" + AccountManager2.INSTANCE.getUserId(), ""), today)) {
                    ServerFrescoImage icon = activity.activityIcon;
                    UiHelper.loadFrescoImage(icon, 3, "ic_activity_center_gift.webp", icon.buildUrl("ic_activity_center_gift.webp"));
                } else {
                    ServerFrescoImage icon = activity.activityIcon;
                    UiHelper.loadFrescoImage(icon, 3, "anim_activity_center_shake.webp", icon.buildUrl("anim_activity_center_shake.webp"));
                }
            }
        }

        // Like the check-in stub, this is inflated on the first run only.
        if (activity.visitorLoginStub == null) {
            activity.visitorLoginStub = (ViewStub) activity.findViewById(R.id.visitor_login_stub);
            activity.visitorLoginStub.inflate();
        }

        activity.floatingContainer = (ViewGroup) activity.findViewById(R.id.visitor_login_layout);
        // Clicks on the login container go to the activity's own onClick.
        activity.floatingContainer.setOnClickListener(activity);
        activity.updateAvatarVisibility();
    }
}
