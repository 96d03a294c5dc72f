package core.live.gift.api.request.data;

/**
 * One gift of the short video gift list, as ShortGiftWorkManager.convertGifts reads it: id, name,
 * icon, price and its type, level, an extra string, and whether it is a special (star) gift.
 */
public class GiftInfo {
    public String id;
    public String name;
    public String icon;
    public int price;
    public int priceType;
    public int level;
    public String extra;
    public boolean special;

    /** The price as the panel shows and reports it. */
    public String getPrice() {
        return String.valueOf(price);
    }

    public boolean isSpecial() {
        return special;
    }
}
