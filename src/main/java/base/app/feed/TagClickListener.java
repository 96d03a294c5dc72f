package base.app.feed;

import base.app.home.view.card.CardActionListener;

import com.app.user.VideoTagActivity;

/**
 * Card events of the tag page's list. The page handles no card action of its own, so actions and
 * binds change nothing.
 */
public class TagClickListener implements CardActionListener {
    public final VideoTagActivity activity;

    public TagClickListener(VideoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(byte action, Object data, Object extra) {
    }

    @Override
    public void onBind(int cardType, Object item) {
    }
}
