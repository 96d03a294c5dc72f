package url;

import app.global.StringUtils;

/** Builds a URL of the app's API server base and a path, in the given builder. */
public class UrlBuilder {

    public static String buildUrl(StringBuilder builder, String path) {
        return StringUtils.buildUrl(builder, path);
    }

    public static String build(StringBuilder builder, String path) {
        return buildUrl(builder, path);
    }
}
