package pendingaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's handler of actions picked in its panels (a star from the star panel, the treasure
 * dialog's remaining-coin entry) and of the actions queued for later (pendingActions).
 */
public class PendingActionHandler {
    public final List<PendingAction> pendingActions = new ArrayList<>();

    /**
     * An action picked in the room: its id, the name shown with it and the room it came from. What
     * an action does is shown nowhere in the tree, so nothing is run here.
     */
    public void handleAction(int action, String name, String roomId) {
    }

    /** The same for an action picked without a room id (the treasure dialog's entries). */
    public void handleAction(int action, String name) {
        handleAction(action, name, null);
    }
}
