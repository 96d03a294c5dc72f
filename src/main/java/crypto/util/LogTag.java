/*
 * Checks a tag string when the object is built. An empty tag throws, and the object keeps nothing.
 */
package crypto.util;

import java.util.HashMap;

public class LogTag
{
    public static final int defaultFlag = 0;

    static {
        new HashMap<>();
    }

    public LogTag(String tag)
    {
        if (tag.length() == 0) {
            throw new IllegalArgumentException("Argument 'tag' cannot be null or empty");
        }
    }


}
