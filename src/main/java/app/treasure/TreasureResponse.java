package app.treasure;

import java.util.ArrayList;

/**
 * The treasure pendant list as the server answers it: the server time and the treasures, each with
 * its display fields and, for gift treasures, the value range and the sender.
 */
public class TreasureResponse {

    /** One answer: the server time it was made at and the treasures (TreasureItem). */
    public static class TreasureListData {
        public long serverTime;
        public ArrayList<TreasureItem> items;
    }

    /** One treasure of the list; type 1 is the plain kind. */
    public static class TreasureItem {
        public String messageKey;
        public String name;
        public String icon;
        public int rank;
        public int count;
        public int level;
        public int color;
        public String text;
        public int flag;
        public String extraOne;
        public String extraTwo;
        public String url;
        public String subtitle;
        public int height;
        public boolean visible;
        public int type;
        public TreasureExtraInfo extraInfo;
    }

    /** The gift side of a treasure: its image, value range and who sent it. */
    public static class TreasureExtraInfo {
        public String imageUrl;
        public int minValue;
        public int maxValue;
        public String senderName;
        public String senderIcon;
        public TreasureSenderInfo senderInfo;
    }

    /** When the treasure was sent, for ordering, and how long it stays open. */
    public static class TreasureSenderInfo {
        public long sortTime;
        public long startTime;
        public long duration;
    }
}
