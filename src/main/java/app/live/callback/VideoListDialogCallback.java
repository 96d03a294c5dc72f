/*
 * Handles the dismissal of the daily check-in dialog for VideoListActivity. It drops the
 * activity's dialog reference and then acts on checkedIn. Each branch sets the activity-center
 * icon from the configured URL or the server ic_activity_center_gift.webp fallback. It then either
 * plays the gift animation or posts the check-in task.
 */
package app.live.callback;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.app.live.activity.VideoListActivity;
import com.app.user.task.DailyCheckInDialog;
import com.app.view.ServerFrescoImage;

import app.jsbridge.AppConfig;
import app.user.callbacks.UiHelper;

public class VideoListDialogCallback implements DailyCheckInDialog.DismissListener {
    public final VideoListActivity activity;

    public VideoListDialogCallback(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckInDialogDismiss(DialogInterface dialog, boolean checkedIn, boolean showGift) {
        // Cleared first, so the activity holds no dismissed dialog whichever branch follows.
        this.activity.arCheckInDialog = null;
        // Runs only when the user did not check in and showGift is true; checkedIn false with
        // showGift false changes nothing but the dialog reference.
        if (this.activity.activityCenterImage != null && !checkedIn && showGift) {
            // 0 is View.VISIBLE; the common image view is revealed before the gift animation
            // plays.
            this.activity.commonImageView.setVisibility(0);
            String url;
            if (!AppConfig.isActivityCenterShown() || TextUtils.isEmpty(url = AppConfig.getActivityEntranceIconUrl())) {
                ServerFrescoImage serverFrescoImage = this.activity.activityCenterImage;
                UiHelper.loadFrescoImage(serverFrescoImage, 3, "ic_activity_center_gift.webp", serverFrescoImage.buildUrl("ic_activity_center_gift.webp"));
            } else {
                this.activity.activityCenterImage.displayImage(url, -1);
            }
            VideoListActivity.playGiftAnimation(this.activity);
        }
        // This branch cannot run together with the one above because it needs checkedIn true, and
        // showGift is not read here.
        if (this.activity.activityCenterImage != null && checkedIn) {
            String entryIconUrl;
            if (!AppConfig.isActivityCenterShown() || TextUtils.isEmpty(entryIconUrl = AppConfig.getActivityEntranceIconUrl())) {
                ServerFrescoImage serverFrescoImage2 = this.activity.activityCenterImage;
                UiHelper.loadFrescoImage(serverFrescoImage2, 3, "ic_activity_center_gift.webp", serverFrescoImage2.buildUrl("ic_activity_center_gift.webp"));
            } else {
                this.activity.activityCenterImage.displayImage(entryIconUrl, -1);
            }
            VideoListActivity.postCheckInTask(this.activity);
        }
    }
}
