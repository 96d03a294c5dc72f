package lib.app.card.ui.listener;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.homepage.view.card.HomeVideoShortCard;
import com.facebook.drawee.controller.BaseControllerListener;

/**
 * The cover load of a short video card (HomeVideoShortCard). The cover view shows the load itself,
 * so the card takes no further step when it ends.
 */
public class CoverLoadListener extends BaseControllerListener {
    public final HomeVideoShortCard card;
    public final FeedBO feed;
    public final HomeVideoShortCard.HomeVideoShortCardHolder holder;

    public CoverLoadListener(HomeVideoShortCard card, FeedBO feed, HomeVideoShortCard.HomeVideoShortCardHolder holder) {
        this.card = card;
        this.feed = feed;
        this.holder = holder;
    }
}
