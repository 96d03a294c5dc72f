package lib.app.feed.presenter;

import com.app.dynamic.presenter.bo.FeedBO;

/** The short video page's presenter of its feed: made once on the loaded feed and kept for later loads. */
public class FeedPresenter {
    public FeedBO feed;

    public FeedPresenter(FeedBO feed) {
        this.feed = feed;
    }
}
