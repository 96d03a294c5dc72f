package giftgroup;

/**
 * The activity place of a gift tab (actPlaceType, actPlaceId, actPlaceUrl and its picture), kept
 * with a copy of the tab.
 */
public class GroupMeta {
    /** The place's picture. */
    public String sourceType;
    /** The place's type; 0 when the tab has none. */
    public int layoutType;
    /** The place's id. */
    public String subtitle;
    /** The place's page. */
    public String tag;

    /**
     * A tab with an activity place shows it over the first two cells of its first page, which
     * are then kept free by two hidden items.
     */
    public static boolean needsPlaceholders(int layoutType) {
        return layoutType > 0;
    }
}
