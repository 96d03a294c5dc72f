package app.selrilio;

/**
 * One gift tray entry that GiftItemPresenter shows: who sent it, the gift's icon and tray image,
 * and the reward power that picks the tray's look. A basketball game entry opens gamePageUrl when
 * tapped; any other entry opens the gift panel on tabId with lockGiftId selected.
 */
public class GiftItemInfo {
    public String userName;
    public String avatar;
    public int verifiedType;
    public String giftIcon;
    public String trayImage;
    public int rewardPower;
    /** Gift level; 100 and above gets the looping tray animation. */
    public int level;
    public boolean isBasketballGame;
    public String gamePageUrl;
    public String tabId;
    public String lockGiftId;
}
