package core.app.mall.stats;

/**
 * The mall dialogs' click report (5 purchase confirmed, 7 bag opened after a purchase, 8 recharge
 * opened after a balance failure). Its event is named nowhere in the tree, so nothing is sent.
 */
public class ClickStats {

    public static void report(int action) {
    }
}
