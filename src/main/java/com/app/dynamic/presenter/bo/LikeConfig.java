package com.app.dynamic.presenter.bo;

/**
 * The head of a feed's like-list page, as the like list request hands it to the replay like tab:
 * targetId carries the feed's like total (0 shows the empty layout, more than 10 the load-more
 * row, and the tab shows it as the like count).
 */
public class LikeConfig {
    public long targetId;

    public long getTargetId() {
        return targetId;
    }
}
