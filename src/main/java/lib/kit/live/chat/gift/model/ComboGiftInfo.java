package lib.kit.live.chat.gift.model;

import app.gift2.GiftItem;

/**
 * A bag item sent as a combo from the gift panel (the bag tab's use result updates it,
 * ComboManagerV2 repeats it): a bag entry with the gift it stands for.
 */
public class ComboGiftInfo extends GiftItem {

    /** The gift a combo bag item stands for. */
    public static class Gift {
        public String id;
        public String name;
    }

    public Gift giftInfo;
}
