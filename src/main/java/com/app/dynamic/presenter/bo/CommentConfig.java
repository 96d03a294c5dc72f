package com.app.dynamic.presenter.bo;

/**
 * The head of a feed's comment-list page, as the comment list request hands it to the replay
 * comment tab: totalCount is the feed's comment total (0 shows the "be the first to comment"
 * layout, more than 10 the load-more row, and the tab shows it as the comment count).
 */
public class CommentConfig {
    public long totalCount;

    /** The page's comment settings the list reply may carry; which they are is shown nowhere. */
    public Object configData;

    public long getTotalCount() {
        return totalCount;
    }

    public Object getConfigData() {
        return configData;
    }
}
