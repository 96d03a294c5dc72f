/*
 * Keeps the detail screen in step with a shared stream of feed items: each update replaces the
 * activity's current item when the feed ids match, then refreshes the counters in the top view.
 */
package app.follow.listener;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.app.follow.activity.MomentDetaileActivity;
import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.UserInfo;

public class DynamicBeanObserver implements Observer {
    public final MomentDetaileActivity activity;

    public DynamicBeanObserver(MomentDetaileActivity view) {
        activity = view;
    }

    @Override
    public void onChanged(@Nullable Object data) {
        // The cast assumes the stream only carries DynamicBean values; a value of any other type
        // would throw ClassCastException here.
        DynamicBean dynamicBean = (DynamicBean) data;
        // Updates for another feed, and updates that arrive before the activity has its own item,
        // are ignored.
        if (dynamicBean == null || activity.dynamicBean == null || !TextUtils.equals(activity.dynamicBean.getFeed_id(), dynamicBean.getFeed_id())) {
            return;
        }
        activity.dynamicBean = dynamicBean;
        if (dynamicBean.getUser() != null) {
            UserInfo userInfo = dynamicBean.getUser();
            activity.dynamicBean.getUser().setIs_follow(userInfo.getIs_follow());
        }
        if (activity.topView != null) {
            activity.topView.refreshCounts(activity.dynamicBean);
        }
    }
}
