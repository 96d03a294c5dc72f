package core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app-wide event centre screens register with for the events they react to (the player
 * screen closes itself on the finish event): listeners are kept per event id until removed.
 */
public class TreasurePendantPresenter {

    /** Told of an event it registered for, with the event's data; answers a result code. */
    public interface EventListener {
        int onEventReceived(int event, Object data, Object extra);
    }

    /** The finish event: a player screen registered for it closes itself (LiveVideoPlayerActivity). Event ids are local to this centre. */
    public static final int EVENT_FINISH = 1;

    private static final TreasurePendantPresenter INSTANCE = new TreasurePendantPresenter();

    private final Map<Integer, List<EventListener>> listeners = new HashMap<>();

    public static TreasurePendantPresenter getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(int event, EventListener listener) {
        List<EventListener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(int event, EventListener listener) {
        List<EventListener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(event);
            }
        }
    }
}
