package base.app.home.view.card;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.app.dynamic.presenter.bo.FeedBO;

/**
 * Gestures on a feed card's picture or video, handed on with the card's feed: a double tap (the
 * like gesture) goes to onTap, a long press to onLongPress.
 */
public class CardGestureListener extends GestureDetector.SimpleOnGestureListener {

    /** What a card does on the gestures of its feed. */
    public interface GestureCallback {
        boolean onTap(MotionEvent e, FeedBO feed);

        boolean onLongPress(MotionEvent e, FeedBO feed);
    }

    public final FeedBO feed;
    public final GestureCallback callback;

    public CardGestureListener(FeedBO feed, GestureCallback callback) {
        this.feed = feed;
        this.callback = callback;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return callback.onTap(e, feed);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        callback.onLongPress(e, feed);
    }
}
