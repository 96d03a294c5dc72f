/*
 * LiveData observer that applies an incoming like update to the video shown at currentPosition. If
 * the feed ids match, the like count, comment count and liked state are copied over and that page
 * is rebound with a partial payload.
 */
package app.follow.listener;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.bean.DynamicBean;

public class VideoLikeObserver implements Observer {
    private final Viewpager2VideoActivity activity;

    public VideoLikeObserver(Viewpager2VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object bean) {
        DynamicBean likeBean = (DynamicBean) bean;
        // A currentPosition at or past the list end is ignored, so the get below cannot go out of
        // range.
        if (activity.dynamicList == null || (activity.dynamicList.size() <= activity.currentPosition)) {
            return;
        }

        DynamicBean dynamicBean = activity.dynamicList.get(activity.currentPosition);

        // TextUtils.equals also counts two null feed ids as equal.
        if (likeBean == null || dynamicBean == null || !TextUtils.equals(likeBean.getFeed_id(), dynamicBean.getFeed_id()))
            return;
        dynamicBean.setLike_count(likeBean.getLike_count());
        dynamicBean.setComment_count(likeBean.getComment_count());
        dynamicBean.setIs_liked(likeBean.getIs_liked());
        if (activity.pagerAdapter != null) {
            activity.pagerAdapter.notifyItemChanged(activity.currentPosition, "LIKES_COMMENT_FOLLOW_SHARE");
        }
    }
}
