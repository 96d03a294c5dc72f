package gift;

import pk.obnelia.PkSelriLioQueue;

/**
 * Routes PK ridicule gifts into one queue per host: the own host's and the opponent's. A gift is
 * routed only once the pk id and both host uids are known.
 */
public class GiftSlotInfo {
    public final int type;
    public final PkSelriLioQueue myGiftQueue;
    public final PkSelriLioQueue otherGiftQueue;
    public String pkId;
    public String myHostUid;
    public String otherHostUid;

    public GiftSlotInfo(int type) {
        this.type = type;
        // The queue index only tells the two apart in the log.
        this.myGiftQueue = new PkSelriLioQueue(0);
        this.otherGiftQueue = new PkSelriLioQueue(1);
    }
}
