package base.app.mall.report;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;
import core.app.mall.stats.ClickStats;

/**
 * The mall's statistics: page shows (1 coin mall, 2 lottery, 3 lottery from the tab) and clicks (4
 * purchase button, 6 purchase confirmed...) are lm_store_click rows (a show by its page, a click by
 * its act, as the mall dialogs' clicks go); the menu page shown for a product type, a product
 * clicked and a purchase result are lm_store_goods_detail rows, the goods table's type and gift id
 * (the product's id) with the product's name, place and prices.
 */
public final class Tracker {

    private Tracker() {
    }

    public static void reportShow(int page) {
        EventReporter event = EventReporter.createDefault("lm_store_click");
        event.values.put("page", page);
        putUser(event);
        event.report();
    }

    public static void reportClick(int click) {
        ClickStats.report(click);
    }

    public static void reportMenuShow(int productType) {
        EventReporter event = EventReporter.createDefault("lm_store_goods_detail");
        event.values.put("type", productType);
        putUser(event);
        event.report();
    }

    public static void reportProductClick(int productId, String name, int index, int gold, int oldGold) {
        EventReporter event = EventReporter.createDefault("lm_store_goods_detail");
        putProduct(event, productId, name, gold, oldGold);
        event.values.put("index", index);
        putUser(event);
        event.report();
    }

    /**
     * A purchase result of the detail page: act 2, with code 1101 success, 1102 balance too low,
     * 1103 rejected, 1104 unavailable, 1202 balance checked before sending, else the server code.
     */
    public static void reportPurchase(int act, int code, Integer productId, String name, Integer gold, Integer oldGold) {
        EventReporter event = EventReporter.createDefault("lm_store_goods_detail");
        event.values.put("act", act);
        event.values.put("code", code);
        putProduct(event, productId == null ? 0 : productId, name, gold == null ? 0 : gold, oldGold == null ? 0 : oldGold);
        putUser(event);
        event.report();
    }

    static void putProduct(EventReporter event, int productId, String name, int gold, int oldGold) {
        event.putString("gift_id", String.valueOf(productId));
        event.putString("name", name == null ? "" : name);
        event.values.put("gold", gold);
        event.values.put("old_gold", oldGold);
    }

    static void putUser(EventReporter event) {
        String uid = AccountManager2.INSTANCE.getUserId();
        event.putString("userid2", uid == null ? "" : uid);
    }
}
