package stats;

/**
 * The open report of a live opened from a push (NotificationCommonAct, source 121): the event and its
 * keys are named nowhere in the tree, so nothing is sent.
 */
public class ParamEncoder {

    public static void report(byte action, byte type, byte source, String hostUid, String vid, String uid, int from) {
    }
}
