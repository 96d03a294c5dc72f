package lib.common.feed.api;

import app.callback.HttpCallback;
import app.feed.DynamicDeleteRequest;

import com.app.common.http.HttpManager;

/**
 * The feed actions of the feed pages: deleting one's own feed through the feed delete request
 * (replyId, a replay's extra id, is not part of that request).
 */
public class FeedApi {

    public static class Holder {
        public static final FeedApi INSTANCE = new FeedApi();

        private Holder() {
        }
    }

    public void deleteFeed(String feedId, String replyId, HttpCallback callback) {
        HttpManager.getInstance().sendMessage(new DynamicDeleteRequest(feedId, callback));
    }
}
