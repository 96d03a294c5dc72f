/*
 * Handles the answer to a follow request from the moment detail screen. On success with a UserInfo
 * it switches to the UI thread, hides the follow button once is_follow is 1, sends two statistics
 * events and re-attaches the activity's live data.
 */
package app.follow.listener;

import android.view.View;

import app.api.ResultCallback;
import app.jsbridge.StatReporter;
import app.moments.MomentsStats;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.follow.bean.UserInfo;

public class FollowUserResultCallback implements ResultCallback {
    public final MomentDetaileActivity activity;

    public FollowUserResultCallback(MomentDetaileActivity view) {
        activity = view;
    }

    @Override
    public void onResult(final int code, final Object data) {
        if (!(data instanceof UserInfo)) {
            return;
        }

        if (data == null) {
            return;
        }

        // The result may arrive off the main thread, so all view changes are posted through
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 1 && data instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) data;
                    if (userInfo.getIs_follow() == 1) {
                        activity.followStatusView.setVisibility(View.GONE);
                    }
                    if (activity.dynamicBean != null) {
                        StatReporter.reportConditionalEvent(activity.dynamicBean.getFeed_id(),
                                activity.dynamicBean.getUser_id(), activity.dynamicBean.getC(), activity.dynamicBean.getD(), activity.tag, 26, true, true);
                    }
                    // This runs even when dynamicBean is null, unlike the report just above, so
                    // the stats helper receives whatever the activity holds.
                    MomentsStats.reportMomentClick(activity.dynamicBean, 9, activity.sourceType, 1);
                    MomentDetaileActivity.attachLiveData(activity);
                }
            }

        });
    }
}
