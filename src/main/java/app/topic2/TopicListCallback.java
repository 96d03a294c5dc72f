/*
 * Delivers the topic set request result to TopicItemListActivity on its main handler. Nothing runs
 * once the activity is finishing or destroyed. Otherwise the refresh spinner is stopped before the
 * result is checked.
 */
package app.topic2;

import android.view.View;

import com.app.user.topic.activity.TopicItemListActivity;
import com.app.user.topic.adapter.TopicItemListAdapter;

import app.api.ResultCallback;
import app.topic3.TopicSetRequest;

public class TopicListCallback implements ResultCallback {
    public final TopicItemListActivity activity;

    public TopicListCallback(TopicItemListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(final int resultCode, final Object payload) {
        final TopicItemListActivity activity = this.activity;
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(!activity.isFinishing()
                            && !activity.isDestroyed()){
                    activity.swipeRefreshLayout.setRefreshing(false);
                    if(resultCode == 1
                                && payload != null
                                && (payload instanceof TopicSetRequest.TopicSetResult)){
                        TopicItemListAdapter adapter = activity.adapter;
                        // Topics are appended to the adapter's existing items rather than swapped
                        // in, and shareUrl is updated from the same result.
                        adapter.items.addAll(((TopicSetRequest.TopicSetResult)payload).topics);
                        adapter.notifyDataSetChanged();
                        activity.shareUrl = ((TopicSetRequest.TopicSetResult)payload).shareUrl;
                    }else{
                        // Any result other than code 1 with a TopicSetResult shows the empty view,
                        // and items already in the adapter stay.
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }
}
