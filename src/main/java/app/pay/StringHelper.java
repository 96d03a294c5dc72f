package app.pay;

/**
 * String building shortcuts, some of them those of {@link CommonUtils2}.
 */
public class StringHelper {

    public static StringBuilder newBuilderWith(String start) {
        return CommonUtils2.newBuilderWith(start);
    }

    public static String concatTwoStrings(String a, String b) {
        return CommonUtils2.concatTwoStrings(a, b);
    }

    public static String concatStringInt(String s, int i) {
        return CommonUtils2.concatStringInt(s, i);
    }

    public static String concatIntString(int i, String s) {
        return CommonUtils2.concatIntString(i, s);
    }

    public static String appendLongAndString(StringBuilder sb, long value, String str) {
        return CommonUtils2.appendLongAndString(sb, value, str);
    }

    /** The web pages host followed by the path. */
    public static String buildWebUrl(StringBuilder builder, String path) {
        return CommonUtils2.appendPrefixAndString(builder, path);
    }

    /** The parts one after another, each as String.valueOf gives it. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends the value and the suffix to the builder and returns its text. */
    public static String appendToString(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
