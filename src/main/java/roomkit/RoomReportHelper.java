package roomkit;

import app.analytics.EventReporter;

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

    /**
     * The live-room invite report, a kewl_mliveroom_invite row with the keys PartyBannerLayout puts,
     * in the same order: the invited user, the live, the inviter, kid, level, persons1/2, the page
     * type, the action and the letter type.
     */
    public static void reportMliveRoomInvite(String sUserId, String liveId, String fUserId, int kid,
                                             int level, int persons1, int persons2, int pageType,
                                             int action, int lettersType) {
        EventReporter event = EventReporter.createDefault("kewl_mliveroom_invite");
        event.putString("s_userid", sUserId != null ? sUserId : "");
        event.putString("liveid2", liveId != null ? liveId : "");
        event.putString("f_userid", fUserId != null ? fUserId : "");
        event.values.put("kid", kid);
        event.values.put("level", level);
        event.values.put("persons1", persons1);
        event.values.put("persons2", persons2);
        event.values.put("pagetype", pageType);
        event.values.put("action", action);
        event.values.put("letters_type", lettersType);
        event.prepare();
    }
}
