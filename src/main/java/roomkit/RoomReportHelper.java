package roomkit;

/**
 * Helpers the app session listener hands its value parsing and the room-invite report to.
 */
public class RoomReportHelper {

    /** The int a config value holds; 0 when it is empty or not a number. */
    public static int getInboxIcon(String val) {
        if (val == null) {
            return 0;
        }
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The live-room invite report; its event is named nowhere, so nothing is sent. */
    public static void reportMliveRoomInvite(String host, String thirdType, String thirdAccId, int uid,
                                             int expirationTime, int shopIds, int count, int payId,
                                             int discountFlag, int isOver) {
    }
}
