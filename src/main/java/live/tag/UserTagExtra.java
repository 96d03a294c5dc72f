package live.tag;

/**
 * Adds rank, count and expiry time to the UserTag fields. No parsing is done here.
 */
public class UserTagExtra extends UserTag {
    public int rank;
    public int count;
    public long expireTime;
    /** 1 once the viewer's own fan tag has been loaded from the server. */
    public int state;
}
