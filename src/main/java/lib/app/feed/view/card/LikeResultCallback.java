package lib.app.feed.view.card;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.view.card.CommentBaseCard;

import app.api.ResultCallback;

/**
 * The answer to a feed card's like toggle (LikeTask). The card changed the feed's like state at
 * once; a failed request puts the state from before the tap back.
 */
public class LikeResultCallback implements ResultCallback {
    public final CommentBaseCard card;
    public final FeedBO feed;
    /** The like state before the tap. */
    public final boolean wasLiked;

    public LikeResultCallback(CommentBaseCard card, FeedBO feed, boolean wasLiked) {
        this.card = card;
        this.feed = feed;
        this.wasLiked = wasLiked;
    }

    @Override
    public void onResult(int code, Object data) {
        if (code != 1 && feed != null) {
            feed.setLiked(wasLiked);
        }
    }
}
