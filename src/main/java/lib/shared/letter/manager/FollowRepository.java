package lib.shared.letter.manager;

/**
 * The new followers the notice tab lists. No path of this list stands anywhere, so a load finds
 * nothing new: the listener is told of the change at once and the tab reads an empty page.
 */
public class FollowRepository {

    /** Told when the follower list has changed. */
    public interface Listener {
        void onChanged();
    }

    private static final FollowRepository INSTANCE = new FollowRepository();

    public static FollowRepository getInstance() {
        return INSTANCE;
    }

    public Listener listener;

    public void load() {
        if (listener != null) {
            listener.onChanged();
        }
    }
}
