package core.live.chat.room.bag;

/**
 * The bag tab's replies, as the gift panel reads the one after a bag item is used.
 */
public class BagTabs {

    /** Using a bag item: code 1 is success; remaining is how many of the item are left. */
    public static class Result {
        public int code;
        public int remaining;
    }
}
