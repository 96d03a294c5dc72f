package app.gift2;

/**
 * One level of an upgradable gift: the gift shown at that level, its art, and what it takes to
 * reach the next level. GiftInfo keeps the levels in a map under buildKey.
 */
public class GiftLevelInfo {
    public String id;
    public String name;
    public String img;
    public int lockType;
    public String giftImage;
    public String previewUrl;
    public String tipContent;
    public String resourceUrl;
    public String tagUrl;
    public String upgradeType;
    public int upgradeLevel;
    public int upgradeConfNum;
    public long upgradeConfTime;

    /** The map key of a level: upgrade type, lock type and level, joined by "_". */
    public static String buildKey(String upgradeType, int lockType, int upgradeLevel) {
        return upgradeType + "_" + lockType + "_" + upgradeLevel;
    }
}
