package server;

import app.config2.UrlConfig;

/**
 * The host of the app's web (H5) pages, as the live room builds page addresses from it: the test
 * web host when the test network is on, else the release one.
 */
public class ServerHost {

    public static String getH5Host() {
        return UrlConfig.hostUrl();
    }

    public static String getWebHost() {
        return UrlConfig.hostUrl();
    }
}
