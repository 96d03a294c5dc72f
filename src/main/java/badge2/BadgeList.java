package badge2;

import java.util.ArrayList;

/**
 * Header, total count and two lists of BadgeItem entries for badges.
 */
public class BadgeList {
    public BadgeExtra header;
    public int total;
    public ArrayList<BadgeItem> items;
    public ArrayList<BadgeItem> extras;
}
