/*
 * Finishes a like on a video page. On success it reports statistics, refreshes only that page's
 * like state through a partial adapter update with the LIKES_STATUS payload, and pushes the item
 * to the activity's live data.
 */
package app.follow.listener;

import app.api.ResultCallback;
import app.jsbridge.StatReporter;
import app.moments.MomentsStats;
import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.bean.DynamicBean;

public class VideoLikeResultCallback implements ResultCallback {
    public final DynamicBean bean;
    public final Viewpager2VideoActivity activity;
    public final int position;

    public VideoLikeResultCallback(Viewpager2VideoActivity view, DynamicBean dynamicBean, int i) {
        activity = view;
        bean = dynamicBean;
        position = i;
    }

    @Override
    public void onResult(int code, Object data) {
        if (code == 1) {
            // The extra event goes out only when the bean reads as liked after the request; the
            // click report below is sent on every success.
            if (bean.getIs_liked() == 1) {
                StatReporter.reportEventSimple(bean.getFeed_id(), bean.getC(), bean.getD(), activity.className, 16, false);
            }
            MomentsStats.reportMomentClick(this.bean, 4, activity.videoSource, 1);
            activity.pagerAdapter.notifyItemChanged(position, "LIKES_STATUS");
            Viewpager2VideoActivity.pushDynamicToLiveData(activity, this.bean);
        }
    }
}
