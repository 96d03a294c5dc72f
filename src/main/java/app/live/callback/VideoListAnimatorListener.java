/*
 * Sets the activity-center icon when an animation on VideoListActivity ends. It shows the
 * configured entrance URL if the activity center is shown and the URL is non-empty. Otherwise it
 * loads the server-built anim_activity_center_shake.webp through UiHelper.
 */
package app.live.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;

import com.app.live.activity.VideoListActivity;
import com.app.view.ServerFrescoImage;

import app.jsbridge.AppConfig;
import app.user.callbacks.UiHelper;

public class VideoListAnimatorListener extends AnimatorListenerAdapter {
    public final VideoListActivity activity;

    public VideoListAnimatorListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        String url;
        // url is assigned inside the condition and is only read in the display branch, where it is
        // known to be non-empty.
        if (!AppConfig.isActivityCenterShown() || TextUtils.isEmpty(url = AppConfig.getActivityEntranceIconUrl())) {
            ServerFrescoImage serverFrescoImage = this.activity.activityCenterImage;
            UiHelper.loadFrescoImage(serverFrescoImage, 3, "anim_activity_center_shake.webp", serverFrescoImage.buildUrl("anim_activity_center_shake.webp"));
            return;
        }
        this.activity.activityCenterImage.displayImage(url, -1);
    }
}
