/*
 * Handles the daily check-in dialog closing for VideoListActivity. It always forgets the dialog.
 * If the activity-center image exists, it then either reveals the entrance and plays the gift
 * animation (not checked in, entrance wanted) or refreshes the icon and posts the check-in task
 * (checked in).
 */
package app.live.callback;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.app.live.activity.VideoListActivity;
import app.jsbridge.AppConfig;
import app.user.callbacks.UiHelper;
import com.app.user.task.DailyCheckInDialog;

public class VideoListDialogListener implements DailyCheckInDialog.DismissListener {
    public final VideoListActivity activity;

    public VideoListDialogListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckInDialogDismiss(DialogInterface dialogInterface, boolean checkedIn, boolean showEntrance) {
        // Cleared first and unconditionally, so ShowCheckInDialogCallback no longer binds data to
        // this dialog.
        activity.normalCheckInDialog = null;
        // When not checked in and showEntrance is false, nothing changes except the cleared field.
        if (activity.activityCenterImage != null && !checkedIn && showEntrance) {
            // 0 is View.VISIBLE.
            activity.commonImageView.setVisibility(0);
            // The configured URL is used only when the activity center is shown and the URL is
            // non-empty; otherwise the bundled gift webp is loaded.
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

            VideoListActivity.playGiftAnimation(activity);
        }

        // The two blocks never both run, because they need opposite values of checkedIn.
        if (activity.activityCenterImage != null && checkedIn) {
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
            VideoListActivity.postCheckInTask(activity);
        }
    }
}
