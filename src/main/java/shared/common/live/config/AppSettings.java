package shared.common.live.config;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Live settings kept for the process: the per-anchor flag that asks an anchor to pick host tags
 * (cleared once the anchor submitted tags).
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    private final ConcurrentHashMap<String, Boolean> anchorFlags = new ConcurrentHashMap<>();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public void putAnchorFlag(String anchorId, boolean flag) {
        if (anchorId != null) {
            anchorFlags.put(anchorId, flag);
        }
    }
}
