/*
 * Handles the result of a like request for one feed item. The loading dialog is dismissed on every
 * outcome; on success the server's share, like and comment counts, liked state and user are copied
 * onto the held bean, and only that page is rebound with a partial payload.
 */
package app.follow.listener;

import app.api.ResultCallback;
import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.bean.DynamicBean;

public class DynamicLikeCallback implements ResultCallback {
    private final Viewpager2VideoActivity activity;
    private final DynamicBean bean;
    private final int position;

    public DynamicLikeCallback(Viewpager2VideoActivity activity, DynamicBean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onResult(int resultCode, Object resultObj) {
        activity.dismissLoadingDialog();
        // Only result code 1 with a DynamicBean counts as success; anything else leaves the bean
        // as it was.
        if (resultCode != 1 || !(resultObj instanceof DynamicBean)) {
            return;
        }
        DynamicBean result = (DynamicBean) resultObj;
        bean.setShare_count(result.getShare_count());
        bean.setIs_liked(result.getIs_liked());
        bean.setLike_count(result.getLike_count());
        bean.setComment_count(result.getComment_count());
        bean.setUser(result.getUser());
        activity.pagerAdapter.notifyItemChanged(position, "LIKES_COMMENT_FOLLOW_SHARE");
    }
}
