package core.live.chat.gift.panel.data;

/**
 * A gift the drawing game offers to send to the drawer (13 flower, 14 egg): its id and icon.
 */
public class GiftInfo {
    public int giftId;
    public String imageUrl;
}
