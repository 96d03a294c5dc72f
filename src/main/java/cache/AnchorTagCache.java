package cache;

import com.app.util.TagMatcher;

import java.util.List;

/**
 * The anchor tags last kept for one feed domain; a short video's title falls back to them when
 * none of its follow names match and its domain is the kept one.
 */
public class AnchorTagCache {
    public static volatile AnchorTagCache instance;

    /** The feed domain the tags belong to. */
    public String domain;
    public List<TagMatcher.Tag> anchorTags;

    public static AnchorTagCache getInstance() {
        if (instance == null) {
            synchronized (AnchorTagCache.class) {
                if (instance == null) {
                    instance = new AnchorTagCache();
                }
            }
        }
        return instance;
    }
}
