/*
 * Applies feed changes from live data to the moments list. A locally added feed (isLocalAdd) is
 * inserted at the top. For a fromType other than 5 and 7, this happens only when the parent
 * DynamicFragment shows the matching tab. Other updates act on the row the user last opened
 * (clickedPosition). A deleted feed is removed, a matching feed copies its counts and like state,
 * and a follow change spreads to every listed feed by the same user.
 */
package app.follow.callback;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.dynamic.binder.LoadMoreBinder;

import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.UserInfo;
import com.app.follow.fragment.DynamicFragment;
import com.app.follow.fragment.MomentsFragment;

public class MomentsLiveObserver implements Observer<DynamicBean> {
    public final MomentsFragment fragment;
    public MomentsLiveObserver(MomentsFragment frag) {
        fragment = frag;
    }

    @Override
    public void onChanged(@Nullable DynamicBean d) {
        // Updates are dropped before the list exists or once the activity is gone.
        if (d == null || fragment.items == null || !fragment.isActivityAlive()) {
            return;
        }
        if (d.isLocalAdd()) {
            if (fragment.fromType != 5 &&
                    fragment.fromType != 7) {
                DynamicFragment parentFragment = (DynamicFragment) fragment.getParentFragment();
                if (parentFragment == null)
                    return;
                if (fragment.fromType != parentFragment.tabType)
                    return;
            }
            // Clearing the flag marks the bean as handled, so a later delivery of the same object
            // takes the update branch.
            d.setLocalAdd(false);
            fragment.items.add(0, d);
            MomentsFragment.applyEmptyVisibility(fragment, View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            // When this is the first row, a load-more footer is appended, so the list reads [feed,
            // footer].
            if (fragment.items.size() == 1) {
                fragment.items.add(new LoadMoreBinder.LoadMoreItem());
            }
            fragment.adapter.notifyDataSetChanged();
        } else {//update
            // -1 means no row has been opened; an index past the end is ignored too.
            if (fragment.clickedPosition == -1 || fragment.clickedPosition >= fragment.items.size())
                return;
            Object obj = fragment.items.get(fragment.clickedPosition);
            if (obj instanceof DynamicBean) {
                DynamicBean dynamicBean = (DynamicBean) obj;
                // Deletion does not compare feed ids: it removes whatever row sits at
                // clickedPosition.
                if (d.getDelete() == 1 && fragment.clickedPosition < fragment.items.size()) {//remove
                    fragment.items.remove(fragment.clickedPosition);
                    fragment.adapter.notifyItemRemoved(fragment.clickedPosition);
                    // If one row remains after the removal, the list is cleared and the empty view
                    // is shown.
                    if (fragment.items.size() == 1) {
                        fragment.items.clear();
                        MomentsFragment.applyEmptyVisibility(fragment, View.VISIBLE);
                        fragment.adapter.notifyDataSetChanged();
                    }
                } else if (TextUtils.equals(dynamicBean.getFeed_id(), d.getFeed_id())) {
                    dynamicBean.setShare_count(d.getShare_count());
                    dynamicBean.setLike_count(d.getLike_count());
                    dynamicBean.setComment_count(d.getComment_count());
                    dynamicBean.setIs_liked(d.getIs_liked());
                }
                if (
                        d.getUser() != null &&
                                dynamicBean.getUser() != null &&
                                TextUtils.equals(dynamicBean.getFeed_id(),d.getFeed_id())
                ) {
                    dynamicBean.getUser().setIs_follow(d.getUser().getIs_follow());
                    String uid = dynamicBean.getUser().getUid();
                    int isFollow = dynamicBean.getUser().getIs_follow();
                    int size = fragment.items.size();
                    // The loop stops before the last row and casts each row to DynamicBean. Every
                    // feed by the same uid gets the new follow state, so following one post's
                    // author marks all of that author's listed posts as followed.
                    for (int i = 0; i < size -1; i++) {
                        Object bean = fragment.items.get(i);
                        UserInfo user = ((DynamicBean) bean).getUser();
                        if (user != null && TextUtils.equals(user.getUid(), uid)) {
                            user.setIs_follow(isFollow);
                        }
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
                // Redraws the clicked row even when neither the delete nor the id match applied.
                fragment.adapter.notifyItemChanged(fragment.clickedPosition);
            }
        }
    }
}
