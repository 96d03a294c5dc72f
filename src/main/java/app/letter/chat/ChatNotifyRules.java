package app.letter.chat;

import android.text.TextUtils;

import com.app.letter.message.rong.LetterMsg;
import com.app.letter.view.chat.LetterChatInfo;

/**
 * Filters which chat payloads raise a notification; every check returns false rather than throwing
 * on missing parts.
 */
public class ChatNotifyRules {

    public static boolean msgFilterActive;

    public static boolean msgFilterEnabled;

    /**
     * Determines whether a notification should be displayed based on the data provided.
     */
    public static boolean shouldNotify(LetterChatInfo info) {
        if (info == null) {
            return false;
        }
        // Only payloads with miniversion 1 or lower from a listed session with a type between 1
        // and 14 pass; type 6 then needs rectImageAndText and type 7 needs roundImageAndText, else
        // the result is false.
        if (1 >= info.miniversion && isGroupLevelInRange(info.sid, info.type)) {
            if (info.type == 6) {
                if (info.rectImageAndText != null) {
                    return isValidTypeSix(info.rectImageAndText.type);
                }
            } else {
                // Any type other than 6 or 7 that got this far notifies without further checks.
                if (info.type != 7) {
                    return true;
                }
                if (info.roundImageAndText != null) {
                    return isValidTypeThree(info.roundImageAndText.type);
                }
            }
        }
        return false;
    }

    /**
     * Checks whether sid is one of the listed session ids and typeGroup lies between 1 and 14.
     */
    public static boolean isGroupLevelInRange(String sid, int typeGroup) {
        // TextUtils.equals accepts a null sid and simply fails every comparison, so null yields
        // false.
        if (TextUtils.equals(sid, "1")
                || TextUtils.equals(sid, "790648249609879552")
                || TextUtils.equals(sid, "790643910363185152")
                || TextUtils.equals(sid, "790647015033274368")
                || TextUtils.equals(sid, "1270300564240080896")
                || TextUtils.equals(sid, "1338371949725884417")) {
            return typeGroup >= 1 && typeGroup <= 14;
        }
        return false;
    }

    /**
     * Checks if the provided type is valid (type >= 1 and type <= 6).
     */
    public static boolean isValidTypeSix(int type) {
        return type <= 6 && type > 0;
    }

    /**
     * Only types 1 and 4 can be notifiable; type 1 uses the LetterMsg range and type 4 the fixed
     * range 1048577 to 1048637, both ends inclusive.
     */
    public static boolean isNotifiableCode(int type, int code) {
        if (type == 1) {
            return code >= LetterMsg.minType && code <= LetterMsg.maxType;
        }
        if (type == 4) {
            return code >= 1048577 && code <= 1048637;
        }
        return false;
    }

    /**
     * Validates or checks whether the given type is between 1 and 3.
     */
    public static boolean isValidTypeThree(int type) {
        return type <= 3 && type > 0;
    }
}
