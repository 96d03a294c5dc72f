package sdk.base.stat;

/**
 * The report of a tap on a room's powerful marquee: the action (1 = tap), the marquee's VIP level,
 * the sender's uid and the result (1 when the room handled a VIP marquee). The event it is sent
 * under is named nowhere in the tree, so nothing is sent.
 */
public final class ConfigReader {

    private ConfigReader() {
    }

    public static void report(int action, int vipLevel, String uid, byte result) {
    }
}
