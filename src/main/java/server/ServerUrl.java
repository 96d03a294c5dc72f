package server;

import app.global.UrlHelper;

/**
 * API addresses (UrlHelper) under the name the requests use: the server base followed by the path.
 */
public class ServerUrl extends UrlHelper {

    public static String append(StringBuilder builder, String path) {
        return appendWithKey(builder, path);
    }
}
