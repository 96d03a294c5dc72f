package base.app.follow.listener;

import app.api.ResultCallback;

import com.app.follow.bean.DynamicBean;
import com.app.follow.fragment.DynamicChildFragment;

/**
 * The answer to a feed list's like request (DynamicChildFragment.toggleLike): clears the list's
 * busy flag and, on success, takes the server's like state and counts into the bean and redraws.
 */
public class LikeCallback implements ResultCallback {
    public final DynamicChildFragment fragment;
    public final DynamicBean bean;

    public LikeCallback(DynamicChildFragment fragment, DynamicBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onResult(final int resultCode, final Object data) {
        DynamicChildFragment.handlerOf(fragment).post(new Runnable() {
            @Override
            public void run() {
                fragment.loading = false;
                if (resultCode != 1 || !(data instanceof DynamicBean) || !fragment.isActivityAlive()) {
                    return;
                }
                DynamicBean result = (DynamicBean) data;
                bean.setIs_liked(result.getIs_liked());
                bean.setLike_count(result.getLike_count());
                bean.setComment_count(result.getComment_count());
                bean.setShare_count(result.getShare_count());
                fragment.adapter.notifyDataSetChanged();
            }
        });
    }
}
