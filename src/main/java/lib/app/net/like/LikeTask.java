package lib.app.net.like;

import com.app.common.http.HttpManager;
import com.app.dynamic.presenter.bo.FeedBO;

import app.api.ResultCallback;
import app.feed.FeedLikeRequest;

/**
 * A like toggle of one feed: a liked feed is un-liked, any other is liked (FeedLikeRequest's
 * dislike flag is the state before the tap).
 */
public class LikeTask {
    public final FeedBO feed;

    public LikeTask(FeedBO feed) {
        this.feed = feed;
    }

    public void request(boolean isLiked, ResultCallback callback) {
        if (feed == null) {
            if (callback != null) {
                callback.onResult(2, null);
            }
            return;
        }
        FeedLikeRequest request = new FeedLikeRequest(feed.getFeedId(), isLiked ? 1 : 0, callback);
        HttpManager.getInstance().sendMessage(request);
    }
}
