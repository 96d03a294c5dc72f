package host;

import helper.HostBridgeImpl;

/**
 * Holds the host bridge the modules use.
 */
public class HostManager {

    private static final HostManager INSTANCE = new HostManager();

    public HostBridge bridge = new HostBridgeImpl();

    public static HostManager getInstance() {
        return INSTANCE;
    }
}
