package strings;

import app.global.StringUtils;
import app.pay.StringHelper;
import app.user.callbacks.UiHelper;

/**
 * String building shortcuts under the name the recorder, the cover message and the report requests
 * use: the builders of StringHelper, the quoted joins of UiHelper and the server address of
 * StringUtils.
 */
public class StringBuilderHelper extends StringHelper {

    public static void appendCharJoin(StringBuilder sb, String part1, char ch, String part2) {
        UiHelper.appendCharJoin(sb, part1, ch, part2);
    }

    public static String joinChars(StringBuilder sb, String initial, char ch1, char ch2) {
        return UiHelper.joinChars(sb, initial, ch1, ch2);
    }

    /** The server base followed by path, after whatever builder already holds. */
    public static String buildServerUrl(StringBuilder builder, String path) {
        return StringUtils.appendWithKey(builder, path);
    }
}
