package dns;

import java.util.HashMap;
import java.util.Map;

/**
 * The server address each play stream was resolved to, by stream name: the player fragment records
 * it from its playback stats, the player screen's watch report reads it. A stream nobody resolved
 * gives null.
 */
public class ServerIpResolver {
    private static final ServerIpResolver INSTANCE = new ServerIpResolver();

    private final Map<String, String> serverIps = new HashMap<>();

    public static ServerIpResolver getInstance() {
        return INSTANCE;
    }

    public synchronized void setServerIp(String streamName, String serverIp) {
        if (streamName != null) {
            serverIps.put(streamName, serverIp);
        }
    }

    public synchronized String getServerIp(String streamName) {
        return streamName == null ? null : serverIps.get(streamName);
    }
}
