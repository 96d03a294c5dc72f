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

    /** A server URL: the server's address followed by the path (as StringUtils.appendWithKey). */
    public static String concat(StringBuilder builder, String path) {
        return app.global.StringUtils.appendWithKey(builder, path);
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

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendNumber(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendAndBuild(StringBuilder builder, String text, String suffix) {
        return builder.append(text).append(suffix).toString();
    }

    public static String intConcat(int value, String suffix) {
        return value + suffix;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    /** Appends value, label, second value and second label to the builder, which it returns. */
    public static StringBuilder appendPairs(StringBuilder builder, Object value, String label, Object value2, String label2) {
        return builder.append(value).append(label).append(value2).append(label2);
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
}
