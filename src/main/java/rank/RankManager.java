package rank;

/**
 * The live rank service the host's heartbeat joins with the account's rank token and the room's
 * video id. Only its listener type and the shared instance stand here: what the join request
 * sends and what the listener is told are named nowhere in the tree.
 */
public class RankManager {

    /** The host screen that joined the rank (UpLiveActivity). */
    public interface Listener {
    }

    private static final RankManager INSTANCE = new RankManager();

    public static RankManager getInstance() {
        return INSTANCE;
    }

    /** The rank the host joined last: the account's rank token, the room's video id and the extra. */
    public String rankToken;
    public String vid;
    public String extra;
    public Listener listener;

    /**
     * The host joins the live rank as the live starts (UpLiveActivity.startHeartbeat). What the join
     * sends is named nowhere, so the join is kept and nothing is sent.
     */
    public void join(String rankToken, String vid, String extra, Listener listener) {
        this.rankToken = rankToken;
        this.vid = vid;
        this.extra = extra;
        this.listener = listener;
    }
}
