package strings;

import app.pay.StringHelper;

/**
 * String building shortcuts (StringHelper) under the name their callers use, with the builders
 * they start for log lines.
 */
public class StringBuilders extends StringHelper {

    public static StringBuilder start(String start) {
        return new StringBuilder(start);
    }

    /** A builder holding the parts one after another, for the caller to go on appending. */
    public static StringBuilder startJoined(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
