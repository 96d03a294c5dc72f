package core.main.feed.entity;

import java.util.List;

/**
 * One page of the short-video feed, as a query result carries it.
 */
public class FeedListData {
    public List<?> feeds;
}
