package base.app.follow.listener;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.app.follow.bean.DynamicBean;
import com.app.follow.fragment.DynamicChildFragment;

/**
 * Keeps a feed list in step with a moment changed elsewhere (DynamicLiveData): the item opened
 * last (selectedPosition) takes the new counts, like and follow state, or leaves the list when
 * it was deleted.
 */
public class DynamicObserver implements Observer<DynamicBean> {
    public final DynamicChildFragment fragment;

    public DynamicObserver(DynamicChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(DynamicBean changed) {
        if (changed == null || !fragment.isActivityAlive()) {
            return;
        }
        int position = fragment.selectedPosition;
        if (position < 0 || position >= fragment.beans.size()) {
            return;
        }
        DynamicBean bean = fragment.beans.get(position);
        if (bean == fragment.footerBean || !TextUtils.equals(bean.getFeed_id(), changed.getFeed_id())) {
            return;
        }
        if (changed.getDelete() == 1) {
            fragment.beans.remove(position);
            fragment.selectedPosition = -1;
            // Only the footer left: the list is empty.
            if (fragment.beans.size() == 1) {
                fragment.beans.clear();
                DynamicChildFragment.setEmptyState(fragment, android.view.View.VISIBLE);
            }
            fragment.adapter.setItems(fragment.beans);
            return;
        }
        bean.setShare_count(changed.getShare_count());
        bean.setLike_count(changed.getLike_count());
        bean.setComment_count(changed.getComment_count());
        bean.setIs_liked(changed.getIs_liked());
        if (changed.getUser() != null && bean.getUser() != null) {
            DynamicChildFragment.updateFollowState(fragment, bean.getUser().getUid(), changed.getUser().getIs_follow());
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
