/*
 * Receives one page of feed items for the video pager and appends it to both the activity's list
 * and the adapter's list. It clears inputEditFlag first so VideoPageChangeCallback can send the
 * next request. On success it stores the new paging cursor and more flag; on failure lastId is
 * emptied, which stops further paging requests.
 */
package app.follow.listener;

import app.api.ResultCallback;
import app.feed.DynamicListMessage;
import app.follow.action.FeedDeduplicator;
import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.bean.DynamicBean;

import java.util.List;

public class DynamicLoadCallback implements ResultCallback {
    private final Viewpager2VideoActivity activity;

    public DynamicLoadCallback(Viewpager2VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Object bean) {
        activity.inputEditFlag = false;
        if (resultCode != 1 || !(bean instanceof DynamicListMessage.DynamicListResult)) {
            activity.lastId = "";
            return;
        }

        DynamicListMessage.DynamicListResult result = (DynamicListMessage.DynamicListResult) bean;
        activity.lastId = result.lastId;
        activity.loadMoreFlag = result.hasMore;
        List<DynamicBean> beans = result.beans;
        // The activity's list is extended on the callback's thread, while the adapter's list is
        // only extended later on the UI thread.
        activity.dynamicList.addAll(beans);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Deduplication runs on the batch before it reaches the adapter list, after the
                // activity's list has already received the same batch.
                FeedDeduplicator.SingletonHolder.instance.removeDuplicates(beans);
                activity.pagerAdapter.dynamicList.addAll(beans);
                activity.pagerAdapter.notifyDataSetChanged();
            }
        });
    }
}
