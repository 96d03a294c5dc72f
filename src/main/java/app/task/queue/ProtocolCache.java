package app.task.queue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Protocol;

/**
 * The HTTP protocol each host last answered with, by host name.
 */
public class ProtocolCache {
    private static ProtocolCache instance;

    public final Map<String, Protocol> protocols = new ConcurrentHashMap<>();

    public static synchronized ProtocolCache getInstance() {
        if (instance == null) {
            instance = new ProtocolCache();
        }
        return instance;
    }
}
