package server;

import app.config2.UrlConfig;

/** The host of the app's web pages (the test host when the test network is on). */
public final class ServerHost {

    private ServerHost() {
    }

    public static String getH5Host() {
        return UrlConfig.hostUrl();
    }

    public static String getWebHost() {
        return UrlConfig.hostUrl();
    }
}
