package base.app.feed.message;

import app.api.ResultCallback;
import app.feed.CommentListRequest;

/**
 * The first page of a feed's comments for the short video comment tab: the feed comment list
 * request from its start (no cursor); page and pageSize are the tab's asked page and size.
 */
public class CommentListMessage extends CommentListRequest {
    public final int page;
    public final int pageSize;

    public CommentListMessage(String feedId, int page, int pageSize, ResultCallback callback) {
        super(feedId, "", callback);
        this.page = page;
        this.pageSize = pageSize;
    }
}
