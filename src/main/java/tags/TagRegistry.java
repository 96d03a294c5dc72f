package tags;

import com.app.util.TagMatcher;

import java.util.List;

/**
 * The tags the app knows as its own (the tag page marks a title found here as matched); null
 * until a tag list is kept.
 */
public class TagRegistry {
    public static volatile TagRegistry instance;

    public List<TagMatcher.Tag> tags;

    public static TagRegistry getInstance() {
        if (instance == null) {
            synchronized (TagRegistry.class) {
                if (instance == null) {
                    instance = new TagRegistry();
                }
            }
        }
        return instance;
    }
}
