/*
 * One shared registry maps each message type to its list of callbacks; register and unregister are
 * synchronized on the instance, so the map and its lists change under one lock.
 */
package monitor;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, per message type, the callbacks that want to hear about that type; pages register while
 * they exist and unregister when they go.
 */
public class treasurePendantPresenter {
    private static final treasurePendantPresenter instance = new treasurePendantPresenter();

    /**
     * Keyed by message type; a type's list is made on its first register and stays in the map,
     * possibly empty, after its last callback is removed.
     */
    private final SparseArray<List<MonitorCallback>> callbacks = new SparseArray<>();

    public interface MonitorCallback {
        int monitorNotify(int msg, Object param1, Object param2);
    }

    public static treasurePendantPresenter getInstance() {
        return instance;
    }

    public synchronized void register(int type, MonitorCallback callback) {
        if (callback == null) {
            return;
        }
        List<MonitorCallback> list = callbacks.get(type);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(type, list);
        }
        // A callback registered twice for one type is stored once, so a single unregister removes
        // it.
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public synchronized void unregister(int type, MonitorCallback callback) {
        List<MonitorCallback> list = callbacks.get(type);
        if (list != null) {
            list.remove(callback);
        }
    }
}
