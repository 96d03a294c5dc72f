package live.tag;

/**
 * Adds rank, count and expiry time to the UserTag fields. No parsing is done here.
 */
public class UserTagExtra extends UserTag {
    public int rank;
    public int count;
    public long expireTime;
}
