/*
 * Handles a user profile lookup for one feed item. When the code is 1 and the result is a
 * UserInfo, it reports two click statistics, attaches the user to the bean and pushes the bean to
 * the activity's live data, all on the UI thread.
 */
package app.follow.listener;

import app.api.ResultCallback;
import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.UserInfo;
import app.jsbridge.StatReporter;
import app.moments.MomentsStats;

public class UserInfoCallback implements ResultCallback {
    private final Viewpager2VideoActivity activity;
    private final DynamicBean bean;

    public UserInfoCallback(Viewpager2VideoActivity activity, DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onResult(final int resultCode, final Object resultObj) {
        // A null result fails instanceof as well, so both non-UserInfo and null results return
        // here.
        if (!(resultObj instanceof UserInfo)) {
            return;
        }
        if (null == resultObj) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // resultCode is only checked inside the posted task, so a failed lookup still
                // posts a task that does nothing.
                if (resultCode == 1 && resultObj instanceof UserInfo) {
                    UserInfo user = (UserInfo) resultObj;
                    StatReporter.reportConditionalEvent(bean.getFeed_id(), bean.getUser_id(), bean.getC(), bean.getD(), activity.className, 26, true, true);
                    MomentsStats.reportMomentClick(bean, 9, 5, 1);
                    bean.setUser(user);
                    Viewpager2VideoActivity.pushDynamicToLiveData(activity, bean);
                }
            }
        });
    }
}
