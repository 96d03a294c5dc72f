package app.preload;

import java.util.HashMap;

/**
 * The home page's preload helper; HomePageDataMgr creates one on first use and hands out the same
 * one on every later call. It keeps the home tabs' preloaded requests by their keys ("7" the world
 * tab, "9" the player's recent feed, "10" the recommend entry) and whether the tabs' data is stale,
 * ready, or wants its next page. Nothing in the tree starts a preload or marks the data yet, so the
 * entries stay empty and the answers no until a preload fills them.
 */
public class PreloadDataHelper {

    public final HashMap<String, PreloadEntry> entries = new HashMap<>();

    /** The tabs' data is stale: a page refresh reloads it. */
    public boolean refreshNeeded;

    /** The first data is in: the new-video tab may load. */
    public boolean ready;

    /** The recommend list wants its next page at once. */
    public boolean moreNeeded;

    /** The preloaded request kept under key, or null when none was started. */
    public PreloadEntry getPreloadRequest(String key) {
        return entries.get(key);
    }

    public boolean needsRefresh() {
        return refreshNeeded;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean needLoadMore() {
        return moreNeeded;
    }
}
