/*
 * Routes a named event with its map and Bundle to up to four listeners, each registered under one
 * bit flag; dispatch picks listeners by testing a bitmask against each flag in turn.
 */
package app.jsbridge;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BroadcastDispatcher {
    public static Map<Integer, EventListener> listeners = new ConcurrentHashMap<>();
    public static final int[] flags = new int[]{1, 2, 4, 8};

    public interface EventListener {
        void onEvent(String eventName, Map<String, Object> map, Bundle bundle);
    }

    public static void registerListener(int flag, EventListener eventListener) {
        listeners.put(Integer.valueOf(flag), eventListener);
    }

    /**
     * Calls every registered listener whose bit is set in mask, in flag order; a mask of 5 reaches
     * the listeners under 1 and 4, and a flag with no listener is skipped.
     */
    public static void dispatch(int mask, String eventName, Map<String, Object> map, Bundle bundle) {
        if (listeners.size() != 0) {
            for (int i = 0; i < flags.length; i++) {
                if ((mask & flags[i]) > 0) {
                    EventListener eventListener = (EventListener) listeners.get(Integer.valueOf(flags[i]));
                    if (eventListener != null) {
                        eventListener.onEvent(eventName, map, bundle);
                    }
                }
            }
        }
    }
}
