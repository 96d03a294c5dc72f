package web;

import android.text.TextUtils;

/**
 * Adds a page's extra query (for example the host's PK rank parameters) to an H5 url, in front of
 * its "#" route when it has one.
 */
public final class UrlParamHelper {

    private UrlParamHelper() {
    }

    /**
     * hasQuery tells whether the url already carries a query, so the extra joins with '&' rather
     * than starting one with '?'. An empty extra leaves the url as it is.
     */
    public static String appendCommonParams(String url, boolean hasQuery, String extra) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(extra)) {
            return url;
        }
        String query = extra.startsWith("&") || extra.startsWith("?") ? extra.substring(1) : extra;
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String route = hash >= 0 ? url.substring(hash) : "";
        return base + (hasQuery ? "&" : "?") + query + route;
    }
}
