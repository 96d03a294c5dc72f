package lib.app.arch.util;

import com.app.dynamic.presenter.bo.FeedBO;

/**
 * Helpers the feed cards use when they open another page for a feed.
 */
public class ArchUtils {

    /** Where the feed came from (FeedBO.source), handed to the page the card opens. */
    public static String fromFeed(FeedBO feed) {
        return feed == null ? "" : feed.source;
    }
}
