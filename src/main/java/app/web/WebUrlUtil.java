package app.web;

import app.config2.UrlConfig;

/**
 * Web page addresses: the web host followed by the page path.
 */
public class WebUrlUtil {

    /** Appends the web host and then path to builder, and returns all the builder holds. */
    public static String appendWithHost(StringBuilder builder, String path) {
        builder.append(UrlConfig.hostUrl());
        builder.append(path);
        return builder.toString();
    }
}
