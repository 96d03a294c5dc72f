package base.app.home.view.card;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.R;
import com.app.homepage.view.card.CommentBaseCard;

/**
 * The gestures on a feed card's picture or video: a double tap likes the feed (once; a liked feed
 * stays liked) with the card's like animation; a long press does nothing.
 */
public class CardGestureCallback implements CardGestureListener.GestureCallback {

    public final CommentBaseCard card;
    public final RecyclerView.ViewHolder holder;

    public CardGestureCallback(CommentBaseCard card, RecyclerView.ViewHolder holder) {
        this.card = card;
        this.holder = holder;
    }

    @Override
    public boolean onTap(MotionEvent e, FeedBO feed) {
        if (feed == null) {
            return false;
        }
        if (!feed.isLiked()) {
            card.toggleLike(feed, findLikeAnimationView());
        }
        return true;
    }

    @Override
    public boolean onLongPress(MotionEvent e, FeedBO feed) {
        return false;
    }

    /** The card's like animation view, which the bind tags on the like icon. */
    private ImageView findLikeAnimationView() {
        if (holder == null) {
            return null;
        }
        View likeIcon = holder.itemView.findViewById(R.id.feed_like_img);
        if (likeIcon == null) {
            return null;
        }
        Object tag = likeIcon.getTag(R.id.like_animation_id);
        return tag instanceof ImageView ? (ImageView) tag : null;
    }
}
