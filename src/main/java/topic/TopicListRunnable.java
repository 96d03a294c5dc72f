package topic;

import app.feed.request2.TagListRequest;

import com.app.dynamic.view.activity.DynamicPublishActivity;

/**
 * Shows the loaded topics on the publish page once the current layout pass is done: the page keeps
 * them as its topic list and its topic row displays them. Nothing happens once the page is gone.
 */
public class TopicListRunnable implements Runnable {
    public final DynamicPublishActivity activity;
    public final TagListRequest.TagListResult result;

    public TopicListRunnable(DynamicPublishActivity activity, TagListRequest.TagListResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed() || result == null || result.tags == null) {
            return;
        }
        activity.topicTags = result.tags;
        if (activity.topicAdapter != null) {
            activity.topicAdapter.setTags(result.tags);
        }
    }
}
