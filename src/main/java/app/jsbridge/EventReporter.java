package app.jsbridge;

import app.login.check.StreamInfo;

import com.europe.live.R;

/**
 * The click reports of the group, family, letter and voice-room screens, and the table of
 * third-party login entries the login screens lay out.
 *
 * The reports name no event or table anywhere in the tree, so they send nothing.
 */
public class EventReporter {

    /** A group member action: group id, member uid, the reporter's role, action and type. */
    public static void report(String groupId, String uid, int myRole, int action, int type) {
    }

    /** A group info action: group id, the reporter's role, action, type and an extra value. */
    public static void report(String groupId, int role, int action, int type, int extra) {
    }

    /** A family action: family id, family level, action and type. */
    public static void report(String familyId, int level, int action, int type) {
    }

    /** A room or letter action: room or chat id, uid, room type or source, action, type, two extras. */
    public static void report(String liveId, String uid, int roomType, int action, int type, int extra1, int extra2) {
    }

    /** A group message report: kind, group id, uid, state, group name, text and source. */
    public static void report(int kind, String groupId, String uid, int state, String groupName, String text, int source) {
    }

    /**
     * The login entry of a platform code: videoWidth holds the code, videoHeight the icon drawable
     * the login screen shows for it. Codes as the login runners use them: 101 Facebook, 102 Google,
     * 103 Twitter, 104 phone, 105 Instagram, 108 email, 110 LINE, 112 Huawei; 301 is the
     * cancel-login entry, which has no icon. Returns null for any other code.
     */
    public static StreamInfo findStreamInfo(int platformCode) {
        int icon;
        switch (platformCode) {
            case 101:
                icon = R.drawable.login_icon_big_facebook;
                break;
            case 102:
                icon = R.drawable.login_icon_big_google;
                break;
            case 103:
                icon = R.drawable.login_icon_big_twitter;
                break;
            case 104:
                icon = R.drawable.login_icon_big_phone;
                break;
            case 105:
                icon = R.drawable.login_icon_big_instagram;
                break;
            case 108:
                icon = R.drawable.login_icon_big_email;
                break;
            case 110:
                icon = R.drawable.login_icon_big_line;
                break;
            case 112:
                icon = R.drawable.bg_new_user_huawei_login_btn;
                break;
            case 301:
                icon = 0;
                break;
            default:
                return null;
        }
        StreamInfo info = new StreamInfo();
        info.videoWidth = platformCode;
        info.videoHeight = icon;
        return info;
    }
}
