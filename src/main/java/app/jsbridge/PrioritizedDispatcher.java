/*
 * Keeps, for each of a fixed number of levels, an ordered list of listeners and calls them for a
 * level until one returns 2. Each level's list is locked during add, remove and dispatch, so those
 * calls on one level do not interleave. A single shared instance comes from getInstance.
 */
package app.jsbridge;

import java.util.ArrayList;

public class PrioritizedDispatcher {
    public static PrioritizedDispatcher instance = null;
    /**
     * Priority given to every entry addListener creates.
     */
    public static final int defaultPriority = 1342177279;
    public static int priorityLevels = 0;
    public static final int secondLevel;
    /**
     * One list per level, filled by the constructor; its capacity reads priorityLevels, which the
     * static block has already set.
     */
    public ArrayList<ArrayList<ListenerEntry>> listeners = new ArrayList<>(priorityLevels);

    public interface DispatchListener {
        int onDispatch(int level, Object data, Object extra);
    }

    public static class ListenerEntry {
        public DispatchListener listener;
        public int priority;

        public ListenerEntry(DispatchListener dispatchListener, int priority) {
            this.priority = priority;
            this.listener = dispatchListener;
        }
    }

    static {
        // Leaves priorityLevels at 2 and secondLevel at 1, so the valid levels are 0 and 1.
        int level = 0 + 1;
        priorityLevels = level;
        priorityLevels = level + 1;
        secondLevel = level;
    }

    public PrioritizedDispatcher() {
        for (int i = 0; i < priorityLevels; i++) {
            this.listeners.add(new ArrayList());
        }
    }

    public static synchronized PrioritizedDispatcher getInstance() {
        PrioritizedDispatcher prioritizedDispatcher;
        synchronized (PrioritizedDispatcher.class) {
            if (instance == null) {
                instance = new PrioritizedDispatcher();
            }
            prioritizedDispatcher = instance;
        }
        return prioritizedDispatcher;
    }

    /**
     * Returns false for a level outside 0 to priorityLevels - 1 or for a listener already present
     * at that level.
     */
    public boolean addListener(int level, DispatchListener dispatchListener) {
        boolean added = true;
        if (level <= -1 || level >= priorityLevels) {
            return false;
        }
        ArrayList arrayList = (ArrayList) this.listeners.get(level);
        synchronized (arrayList) {
            int size = arrayList.size();
            // Since every entry carries defaultPriority, each scanned entry lowers size, so a new
            // listener lands at index 0. Example: with two entries, size goes 2, 1, 0 and the new
            // entry is inserted first.
            for (int index = size - 1; index >= 0; index--) {
                ListenerEntry listenerEntry = (ListenerEntry) arrayList.get(index);
                if (listenerEntry.listener == dispatchListener) {
                    added = false;
                    break;
                }
                // insert before every entry whose priority does not exceed the new one
                if (defaultPriority >= listenerEntry.priority) {
                    size--;
                }
            }
            if (added) {
                arrayList.add(size, new ListenerEntry(dispatchListener, defaultPriority));
            }
        }
        return added;
    }

    /**
     * Removes the first entry holding this exact listener, compared by reference; false if there
     * is none or the level is out of range.
     */
    public boolean removeListener(int level, DispatchListener dispatchListener) {
        boolean removed = false;
        if (level <= -1 || level >= priorityLevels) {
            return removed;
        }
        ArrayList arrayList = (ArrayList) this.listeners.get(level);
        synchronized (arrayList) {
            int size = arrayList.size();
            for (int index = 0; index < size; index++) {
                if (((ListenerEntry) arrayList.get(index)).listener == dispatchListener) {
                    arrayList.remove(index);
                    removed = true;
                    break;
                }
            }
        }
        return removed;
    }

    /**
     * Walks the level's list from the last index to the first, so the entry at index 0, the most
     * recently added, runs last. Returns the last code received, or 0 for a bad level or an empty
     * list.
     */
    public int dispatch(int level, Object data, Object extra) {
        int result = 0;
        if (level <= -1 || level >= priorityLevels) {
            return result;
        }
        ArrayList arrayList = (ArrayList) this.listeners.get(level);
        synchronized (arrayList) {
            if (!arrayList.isEmpty()) {
                int code = 0;
                // a listener returning 2 stops the dispatch
                for (int size = arrayList.size() - 1; code != 2 && size >= 0; size--) {
                    code = ((ListenerEntry) arrayList.get(size)).listener.onDispatch(level, data, null);
                }
                result = code;
            }
        }
        return result;
    }
}
