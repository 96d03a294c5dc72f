package app.global;

import app.pay.CommonUtils2;

/**
 * Builds addresses: API paths on the server base, resource paths on the main host, and web page
 * paths on the web host. Each appends to the builder given and returns its text.
 */
public class UrlHelper {

    /** Server base (test or release) followed by the API path. */
    public static String appendWithKey(StringBuilder builder, String path) {
        return StringUtils.appendWithKey(builder, path);
    }

    public static String buildUrl(StringBuilder builder, String path) {
        return appendWithKey(builder, path);
    }

    public static String build(StringBuilder builder, String path) {
        return appendWithKey(builder, path);
    }

    /** Main host followed by the path. */
    public static String appendBaseUrl(StringBuilder builder, String path) {
        return StringUtils.appendBaseUrl(builder, path);
    }

    /** Web pages host followed by the page path. */
    public static String appendPath(StringBuilder builder, String path) {
        return CommonUtils2.appendPrefixAndString(builder, path);
    }
}
