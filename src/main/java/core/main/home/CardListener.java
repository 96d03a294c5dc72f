package core.main.home;

import base.app.home.view.card.CardActionListener;

import com.app.user.VideoShortFra;

/**
 * Card events of the short-video page's list. The page handles no card action of its own (its
 * cards open videos through VideoAdapterListener), so actions and binds change nothing.
 */
public class CardListener implements CardActionListener {
    public final VideoShortFra fragment;

    public CardListener(VideoShortFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(byte action, Object data, Object extra) {
    }

    @Override
    public void onBind(int cardType, Object item) {
    }
}
