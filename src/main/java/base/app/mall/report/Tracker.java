package base.app.mall.report;

/**
 * The mall's statistics: page shows (1 coin mall, 2 lottery, 3 lottery from the tab), clicks (4
 * purchase button, 6 purchase confirmed...), menu page shows by product type, product clicks and
 * purchase results. No event name for these reports is given anywhere in the app, so nothing is
 * sent.
 */
public final class Tracker {

    private Tracker() {
    }

    public static void reportShow(int page) {
    }

    public static void reportClick(int click) {
    }

    public static void reportMenuShow(int productType) {
    }

    public static void reportProductClick(int productId, String name, int index, int gold, int oldGold) {
    }

    /**
     * A purchase result of the detail page: act 2, with code 1101 success, 1102 balance too low,
     * 1103 rejected, 1104 unavailable, 1202 balance checked before sending, else the server code.
     */
    public static void reportPurchase(int act, int code, Integer productId, String name, Integer gold, Integer oldGold) {
    }
}
