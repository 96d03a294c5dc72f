/*
 * Keeps the comment page's feed in step with feed updates published elsewhere: an update for the
 * same feed id replaces the page's feed, and closes the page if the feed was deleted (delete == 1)
 * or else redraws adapter position 0.
 */
package app.follow.callback;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.app.follow.bean.DynamicBean;
import com.app.follow.fragment.CommentFragment;

public class CommentBeanObserver implements Observer<DynamicBean> {
    public final CommentFragment fragment;

    public CommentBeanObserver(CommentFragment frag) {
        fragment = frag;
    }

    @Override
    public void onChanged(@Nullable DynamicBean d) {
        if (d == null || fragment.dynamicBean == null)
            return;
        // Updates for other feeds are ignored; TextUtils.equals treats two null ids as equal.
        if (TextUtils.equals(fragment.dynamicBean.getFeed_id(), d.getFeed_id())) {
            fragment.dynamicBean = d;
            if (d.getUser() != null) {
                fragment.dynamicBean.getUser().setIs_follow(d.getUser().getIs_follow());
            }
            if (fragment.dynamicBean.getDelete() == 1) {
                //移除当前页面
                fragment.finish();
            } else {
                fragment.adapter.notifyItemChanged(0);
            }
        }
    }
}
