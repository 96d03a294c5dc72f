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
}
