package lib.common.dynamic.data;

import app.callback.HttpCallback;
import app.feed.FeedLikeRequest;

import base.core.dynamic.data.LikeData;

import com.app.common.http.HttpManager;
import com.app.dynamic.presenter.bo.FeedBO;

/**
 * The likes of the feed a detail page shows: its like list (LikeData) and the like button, which
 * likes the feed or takes the like back through the feed like request.
 */
public class LikeDataSet extends LikeData {

    public LikeDataSet(FeedBO feed) {
        super(feed);
    }

    /** liked is the state before the tap: true takes the like back, false likes the feed. */
    public void addOrCancelLike(boolean liked, HttpCallback callback) {
        HttpManager.getInstance().sendMessage(new FeedLikeRequest(feed.getFeedId(), liked ? 1 : 0, callback));
    }
}
