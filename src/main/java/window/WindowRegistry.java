/*
 * Holds one shared map from integer keys to SysDialogWindow objects, created when Holder is first
 * used.
 */
package window;

import java.util.HashMap;
import java.util.Map;

public class WindowRegistry {

    public final Map<Integer, SysDialogWindow> windows = new HashMap<>();

    public static class Holder {
        public static final WindowRegistry instance = new WindowRegistry();
    }
}
