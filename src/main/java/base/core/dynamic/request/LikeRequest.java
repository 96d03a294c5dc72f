package base.core.dynamic.request;

import app.api.ResultCallback;
import app.feed.FeedLikeListRequest;

import com.app.dynamic.presenter.bo.FeedBO;

/**
 * A page of a feed's likes, through the feed like list request: cursor 0 asks for the first page,
 * else the page after that like sequence. The source, author and feed type are kept with it.
 */
public class LikeRequest extends FeedLikeListRequest {
    public final int sourceType;
    public final String authorId;
    public final FeedBO.FeedType feedType;

    public LikeRequest(int sourceType, String feedId, String authorId, long cursor, FeedBO.FeedType feedType,
                       ResultCallback callback) {
        super(feedId, cursor == 0L ? "" : String.valueOf(cursor), callback);
        this.sourceType = sourceType;
        this.authorId = authorId;
        this.feedType = feedType;
    }
}
