/*
 * Handles a VideoListActivity result. Code 1 ends there. Every other code posts a CheckInBadgeTask
 * and re-queries check-in status, and CheckInResultCallback handles the reply. Code 13 first shows
 * a new-comer failure toast, once.
 */
package app.live.callback;

import app.api.ResultCallback;
import app.config4.AppConfig;
import com.app.live.activity.VideoListActivity;
import app.common.helper.AppHelper;
import com.europe.live.R;

import checkin.CheckInPresenter;
import app.resources.ResourceProvider;

public class VideoListResultCallback implements ResultCallback {
    public final VideoListActivity activity;

    public VideoListResultCallback(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object result) {
        if (code == 1) {
            return;
        } else if (code == 13) {
            // The flag is read from AppConfig and set through AppHelper.saveBoolSetting, so the
            // toast appears only while the flag reads false.
            if (!AppConfig.getInstance().getBoolean("NEW_COMER_TOAST_INVALIDE", false)) {
                AppHelper.saveBoolSetting("NEW_COMER_TOAST_INVALIDE", true);
                activity.showToastText(ResourceProvider.getInstance().getString(R.string.new_comer_check_fail));
            }
        }
        String tag = VideoListActivity.TAG;
        activity.mainHandler.post(new CheckInBadgeTask(activity));
        CheckInPresenter.SingletonHolder.INSTANCE.checkInStatus(new CheckInResultCallback(activity));
    }
}
