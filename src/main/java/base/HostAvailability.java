package base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host check's availability state per host (true = the host answered). A host that replaces
 * another takes over the other's state.
 */
public class HostAvailability {
    public static final Map<String, Boolean> states = new ConcurrentHashMap<>();
}
