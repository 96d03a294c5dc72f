/*
 * Completion callback for a like request on one video post. On success it reports two stats events
 * and triggers a partial rebind of the like button and count at the stored position. It then
 * pushes the updated bean to the activity's LiveData so other screens see the new state. Any
 * result code other than 1 does nothing.
 */
package com.app.follow.adapter;

import app.api.ResultCallback;
import app.letter.chat.StatsReporter;
import app.follow.listener.VideoAdapterListener;
import app.moments.MomentsStats;

import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.bean.DynamicBean;

public class LikeResultCallback implements ResultCallback {
    public final VideoViewpager2Adapter adapter;
    public final DynamicBean bean;
    /**
     * Adapter position captured when the like was tapped. The rebind targets this index even if
     * the list shifted meanwhile.
     */
    public final int position;

    public LikeResultCallback(VideoViewpager2Adapter adapter, DynamicBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onResult(int code, Object info) {//点赞结果
        // Only code 1 is handled. Failures leave the UI untouched.
        if (code == 1) {
            // The event id is 16 when is_liked reads 1 at callback time, otherwise 27. The result
            // therefore depends on the bean's state when the callback runs.
            StatsReporter.reportEventSimple(bean.getFeed_id(),
                                            bean.getC(), 
                                            bean.getD(),
                                            adapter.logTag,
                                            bean.getIs_liked() == 1 ? 16 : 27, 
                                            false);//点赞报数

            /**
             * 点击点赞上报
             */
            MomentsStats.reportMomentClick(bean,
                    4,
                    adapter.sourceType,
                    1);

            // The "LIKES_STATUS" payload makes the adapter refresh only the like button and like
            // count, not the whole page.
            adapter.notifyItemChanged(position, "LIKES_STATUS");
            // The cast assumes the adapter's callback is a VideoAdapterListener exposing an
            // activity.
            if (adapter.callback != null) {
                Viewpager2VideoActivity.pushDynamicToLiveData(((VideoAdapterListener) adapter.callback).activity, bean);
            }
        }
    }
}
