/*
 * Starts a topic list load: shows the activity's refresh spinner, then sends a TopicSetRequest.
 * Its TopicListCallback stops the spinner and fills the list when the result comes back.
 */
package app.topic2;

import com.app.common.http.HttpManager;
import com.app.user.topic.activity.TopicItemListActivity;

import app.topic3.TopicSetRequest;

public class TopicRefreshTask implements Runnable {
    public final TopicItemListActivity activity;

    public TopicRefreshTask(TopicItemListActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        TopicItemListActivity activity = this.activity;
        activity.swipeRefreshLayout.setRefreshing(true);
        TopicListCallback callback = new TopicListCallback(activity);
        TopicSetRequest request = new TopicSetRequest(callback);
        HttpManager.getInstance().sendMessage(request);
    }
}
