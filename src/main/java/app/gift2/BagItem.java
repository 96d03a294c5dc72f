package app.gift2;

/**
 * What a bag entry holds: a gift, a gift piece or a chosen effect item, as the bag list sends it.
 */
public class BagItem {
    public String name;
    public String img;
    public int effect;
    /** The item's kind; 101 when the server gives none. */
    public int finanType;
    public String previewUrl;
    public int clickStyle;
    public String giftName;
    public String pieceImg;
    public int limit;
}
