package app.homepage.model;

/**
 * A user of the active-users list (hot users): who it is, whether the viewer follows them, and
 * the recommendation values (rid of the response, c and d) that its reports carry.
 */
public class ActiveUser {
    public String uid;
    public String nickname;
    public String face;
    /** 1 when the viewer follows this user. */
    public int isFollow;
    /** The avatar is an NFT (hive) avatar. */
    public boolean isNft;
    public String extraC;
    public String extraD;
    public String rid;
}
