package base.live.host.room.setting;

/**
 * The report of a tap on the living card of an anchor's page (PersonalLivingItemCard$1): the live's
 * video id and the action. Its event is named nowhere in the tree, so nothing is sent.
 */
public class HostSetUtils {

    public static void report(String videoId, int action) {
    }
}
