package app.web;

import java.util.LinkedList;

/**
 * Holds a pending-path list and an entry limit of 24; the shared instance lives in
 * SingletonHolder, built with a null LongCounterPair that the constructor ignores.
 */
public class WebCacheConfig {
    public static final int FLAG_NONE = 0;

    public LinkedList<String> pendingPaths = new LinkedList<>();
    public int maxEntries = 24;

    public WebCacheConfig(LongCounterPair counterPair) {
    }

    public static class SingletonHolder {
        public static final WebCacheConfig INSTANCE =
                new WebCacheConfig((LongCounterPair) null);
    }
}
