/*
 * Applies feed changes from live data to the video feed list, but only while the parent
 * DynamicFragment shows tab 2. A locally added feed goes to the top, replaces a lone EmptyBean
 * placeholder and is also registered in the shared FeedDeduplicator. Other updates act on the row
 * at playPosition. A deleted feed is removed from both the list and the deduplicator at the same
 * index, a matching feed copies its counts and like state, and a follow change spreads to the
 * author's other rows.
 */
package app.follow.callback;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.dynamic.binder.LoadMoreBinder;
import app.follow.action.FeedDeduplicator;

import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.EmptyBean;
import com.app.follow.bean.UserInfo;
import com.app.follow.fragment.DynamicFragment;
import com.app.follow.fragment.VideoDynamicFragment;

import java.util.HashMap;
import java.util.List;

public class VideoDynamicObserver implements Observer<DynamicBean> {
    public final VideoDynamicFragment fragment;
    public VideoDynamicObserver(VideoDynamicFragment frag) {
        fragment = frag;
    }

    @Override
    public void onChanged(@Nullable DynamicBean d) {
        // getParentFragment is cast without a null check, so this fragment must sit inside a
        // DynamicFragment.
        if (d == null || fragment.dataList == null ||
            ((DynamicFragment) fragment.getParentFragment()).tabType != 2) {
            return;
        }
        if (d.isLocalAdd()) {
            d.setLocalAdd(false);
            // A list holding only an EmptyBean is the empty state: it is cleared and given a
            // load-more footer, so after the insert below the list reads [feed, footer].
            if (fragment.dataList.size() == 1 && fragment.dataList.get(0) instanceof EmptyBean) {
                fragment.clearData();
                fragment.dataList.add(new LoadMoreBinder.LoadMoreItem());
            }
            fragment.dataList.add(0, d);
            FeedDeduplicator deduplicator = FeedDeduplicator.SingletonHolder.instance;
            if (deduplicator.feeds != null) {
                String feedId = d.getFeed_id();
                // A feed id that is already indexed is not added again. A new id maps to the list
                // size before insertion, so with 3 cached feeds the id maps to 3 while the feed
                // itself goes to index 0.
                if (!deduplicator.idIndex.containsKey(feedId)) {
                    int size = deduplicator.feeds.size();
                    deduplicator.idIndex.put(feedId, size);
                    deduplicator.feeds.add(0, d);
                }
            }
            fragment.mBaseErrorView.setVisibility(View.GONE);
            fragment.adapter.notifyDataSetChanged();
        } else {
            if (fragment.playPosition == -1 || fragment.playPosition >= fragment.dataList.size()) {
                return;
            }
            if (fragment.dataList.get(fragment.playPosition) instanceof DynamicBean) {
                DynamicBean dynamicBean = (DynamicBean) fragment.dataList.get(fragment.playPosition);
                // Deletion is keyed by position, not by feed id.
                if (d.getDelete() == 1 && fragment.playPosition < fragment.dataList.size()) {
                    fragment.dataList.remove(fragment.playPosition);
                    FeedDeduplicator deduplicator = FeedDeduplicator.SingletonHolder.instance;
                    // The same index is used in the deduplicator's list, so the removal there
                    // relies on it lining up with dataList; it is skipped when that list has no
                    // entry at playPosition.
                    int position = fragment.playPosition;
                    List<DynamicBean> feedList = deduplicator.feeds;
                    if (feedList != null && feedList.size() > position) {
                        HashMap<String, Integer> feedIndex = deduplicator.idIndex;
                        if (feedIndex != null) {
                            // The id is taken out of idIndex first, because it is read from the
                            // feed at that index before the feed leaves the list.
                            feedIndex.remove(deduplicator.feeds.get(position).getFeed_id());
                        }
                        deduplicator.feeds.remove(position);
                    }
                    fragment.adapter.notifyItemRemoved(fragment.playPosition);
                } else if (TextUtils.equals(dynamicBean.getFeed_id(), d.getFeed_id())) {
                    dynamicBean.setLike_count(d.getLike_count());
                    dynamicBean.setComment_count(d.getComment_count());
                    dynamicBean.setIs_liked(d.getIs_liked());
                }
                if (
                        d.getUser() != null &&
                                dynamicBean.getUser() != null &&
                                TextUtils.equals(dynamicBean.getFeed_id(), d.getFeed_id())
                ) {
                    dynamicBean.getUser().setIs_follow(d.getUser().getIs_follow());
                    String uid = dynamicBean.getUser().getUid();
                    int isFollow = dynamicBean.getUser().getIs_follow();
                    int size = fragment.dataList.size();
                    // The loop stops before the last row and casts each row to DynamicBean; every
                    // row by the same uid gets the new follow state.
                    for (int i = 0; i < size - 1; i++) {
                        Object bean = fragment.dataList.get(i);
                        UserInfo user = ((DynamicBean) bean).getUser();
                        if (user != null && TextUtils.equals(user.getUid(), uid)) {
                            user.setIs_follow(isFollow);
                        }
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
                // Redraws the played row even when neither the delete nor the id match applied.
                fragment.adapter.notifyItemChanged(fragment.playPosition);
            }
        }
    }
}
