package base.app.report.lucky;

/**
 * The lucky wheel's reports: a tap on a draw button (9 one draw, 10 ten draws) and a failed draw
 * (4 one draw, 6 ten draws). Their event is named nowhere in the tree, so nothing is sent.
 */
public class LuckyReporter {

    public static void reportClick(int action) {
    }

    public static void reportDraw(int action) {
    }
}
