package app.web;

/**
 * The web page DeepLinkRouter case 51 opens over the video list. No config names the page, so the
 * url is kept here and the case opens nothing while it is empty.
 */
public final class WebEntry {

    public static String url = "";

    private WebEntry() {
    }

    public static String getUrl() {
        return url;
    }
}
