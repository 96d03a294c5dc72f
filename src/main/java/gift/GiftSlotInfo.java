package gift;

import pk.obnelia.PkSelriLioQueue;

/**
 * The PK ridicule gifts' two queues, one per host (this host's side first), and the PK and host ids
 * an incoming gift is matched against.
 */
public class GiftSlotInfo {

    public final int kind;
    public Object myGiftQueue;
    public Object otherGiftQueue;
    public Object pkId;
    public String myHostUid;
    public Object otherHostUid;

    public GiftSlotInfo(int kind) {
        this.kind = kind;
        this.myGiftQueue = new PkSelriLioQueue(0);
        this.otherGiftQueue = new PkSelriLioQueue(1);
    }
}
