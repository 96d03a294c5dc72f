package base.app.feed.data;

import app.api.ResultCallback;
import app.feed.CommentLikeRequest;
import app.feed.FeedLikeRequest;

import com.app.common.http.HttpManager;
import com.app.dynamic.presenter.bo.FeedBO;

/**
 * Likes of one feed and of its comments, sent through the feed like and comment like requests.
 */
public class LikeHelper {
    public final FeedBO feed;

    public LikeHelper(FeedBO feed) {
        this.feed = feed;
    }

    /** isLike is the state before the tap: true takes the like back, false likes the feed. */
    public void likeFeed(boolean isLike, ResultCallback callback) {
        HttpManager.getInstance().sendMessage(new FeedLikeRequest(feed.getFeedId(), isLike ? 1 : 0, callback));
    }

    /** like true likes the comment, false takes the like back. */
    public void likeComment(boolean like, String commentId, ResultCallback callback) {
        HttpManager.getInstance().sendMessage(new CommentLikeRequest(like ? 0 : 1, commentId, callback));
    }
}
