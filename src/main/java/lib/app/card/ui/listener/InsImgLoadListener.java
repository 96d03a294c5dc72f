package lib.app.card.ui.listener;

import com.app.homepage.view.card.InsImgCard;
import com.facebook.drawee.controller.BaseControllerListener;

/**
 * The image load of an image feed card (InsImgCard). The image view shows the load itself (its
 * placeholder until then), so the card takes no further step when it ends.
 */
public class InsImgLoadListener extends BaseControllerListener {
    public final InsImgCard card;
    public final InsImgCard.InsImgCardHolder holder;

    public InsImgLoadListener(InsImgCard card, InsImgCard.InsImgCardHolder holder) {
        this.card = card;
        this.holder = holder;
    }
}
