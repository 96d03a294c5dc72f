package app.web;

import app.config2.UrlConfig;

/**
 * Builds web page URLs on the app's web host (the test host when the test network is on).
 */
public final class WebUrlUtil {
    private WebUrlUtil() {
    }

    /** Appends the web host and then path to sb; returns the whole text. */
    public static String appendWithHost(StringBuilder sb, String path) {
        sb.append(UrlConfig.hostUrl());
        sb.append(path);
        return sb.toString();
    }
}
