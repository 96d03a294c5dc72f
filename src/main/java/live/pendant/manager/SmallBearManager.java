package live.pendant.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import live.pendant.PendantStateListener;

/**
 * Keeps the show/hide state of the small-bear (pet) pendant per key (anchor uid or pet id) and
 * tells the listeners of a key when its state changes.
 */
public class SmallBearManager {

    public static final SmallBearManager INSTANCE = new SmallBearManager();

    /** Pendant status: hidden. */
    public static final int STATUS_HIDDEN = 2;

    private final Map<String, Integer> statusMap = new HashMap<>();
    private final Map<String, List<PendantStateListener>> listenerMap = new HashMap<>();

    private SmallBearManager() {
    }

    public synchronized void addListener(String key, PendantStateListener listener) {
        if (key == null || listener == null) {
            return;
        }
        List<PendantStateListener> listeners = listenerMap.get(key);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            listenerMap.put(key, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Whether the anchor's pendant display switch is on; on until the anchor turns it off. */
    public synchronized boolean isDisplayOn(String anchorUid) {
        Integer status = statusMap.get(anchorUid);
        return status == null || status != STATUS_HIDDEN;
    }

    /**
     * Records the new status (1 shown, 2 hidden) of the pendant of the given type for the key and
     * tells that key's listeners.
     */
    public void updatePetStatus(String key, int type, int status) {
        List<PendantStateListener> listeners;
        synchronized (this) {
            statusMap.put(key, status);
            listeners = listenerMap.get(key);
        }
        if (listeners != null) {
            for (PendantStateListener listener : listeners) {
                listener.onChanged();
            }
        }
    }
}
