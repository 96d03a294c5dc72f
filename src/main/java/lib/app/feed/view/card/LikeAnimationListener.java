package lib.app.feed.view.card;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.app.homepage.view.card.CommentBaseCard;

/**
 * The big heart's pop on a feed card after a like: when it ends the heart is cleared and hidden
 * (CommentBaseCard.refreshLikeView shows a tagged heart only while it animates).
 */
public class LikeAnimationListener implements Animation.AnimationListener {
    public final CommentBaseCard card;
    public final ImageView likeView;

    public LikeAnimationListener(CommentBaseCard card, ImageView likeView) {
        this.card = card;
        this.likeView = likeView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        likeView.clearAnimation();
        likeView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
