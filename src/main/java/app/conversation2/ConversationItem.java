/*
 * Orders conversation list entries and reads flags from the wrapped UserInfo. compareTo puts
 * higher priority first. Next it puts entries flagged by user type ahead of unflagged ones: type 4
 * whose position lookup through the LetterCallback in TaskHolder's payload returns 1, or type 1
 * with extraCount 1. Otherwise it falls back to compareByTime. Sorting a list of these items
 * therefore gives highest priority first.
 */
package app.conversation2;

import android.text.TextUtils;

import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import com.app.letter.data.UserInfo;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationItem implements Comparable<ConversationItem> {
    public Set<UserInfo> userSet = new HashSet<UserInfo>();
    public UserInfo convInfo;
    public int unreadCount;
    public int priority;

    public ConversationItem() {
        unreadCount = 0;
        priority = 0;
        convInfo = new UserInfo();
    }

    /**
     * The count goes into userInfo.unReadNum; the unreadCount field stays 0.
     */
    public ConversationItem(UserInfo userInfo, int i) {
        unreadCount = 0;
        priority = 0;
        convInfo = userInfo;
        userInfo.unReadNum = i;
    }

    public ConversationItem(UserInfo userInfo) {
        unreadCount = 0;
        priority = 0;
        convInfo = userInfo;
    }

    @Override
    public int compareTo(ConversationItem msgBO) {
        // Higher priority sorts first: priority 3 against 1 returns -1, so the priority-3 item
        // comes earlier.
        if (priority > msgBO.priority) {
            return -1;
        }
        if (priority < msgBO.priority) {
            return 1;
        }
        boolean zf = false;
        Integer position;
        // The payload must be a LetterCallback whenever a type-4 item is compared, or the cast
        // throws ClassCastException; a null position leaves the item unflagged.
        if (convInfo.userType == 4 && (position = ((LetterCallback) TaskHolder.getInstance().payload).findPosition(convInfo.userId)) != null && position == 1) {
            zf = true;
        }
        // Type -11 is checked for this item only, not for msgBO.
        if (convInfo.userType == -11) {
            zf = true;
        }
        boolean zs = false;
        Integer identity;
        if (msgBO.convInfo.userType == 4 && (identity = ((LetterCallback) TaskHolder.getInstance().payload).findPosition(msgBO.convInfo.userId)) != null && identity == 1) {
            zs = true;
        }
        if (convInfo.userType == 1 && convInfo.extraCount == 1) {
            zf = true;
        }
        if (msgBO.convInfo.userType == 1 && msgBO.convInfo.extraCount == 1) {
            zs = true;
        }
        if (zf && !zs) {
            return -1;
        }
        if (!zf && zs) {
            return 1;
        }
        // Reached with both flags false, since the one-sided cases have already returned.
        if (!zf || !zs) {
            return compareByTime(msgBO);
        }
        if (convInfo.lastUpdateTime < msgBO.convInfo.lastMsgTime) {
            return compareByTime(msgBO);
        } else if (convInfo.lastUpdateTime > msgBO.convInfo.lastUpdateTime) {
            return -1;
        } else {
            return convInfo.lastUpdateTime == msgBO.convInfo.lastUpdateTime ? 0 : 1;
        }
    }

    public boolean isTop() {
        return convInfo.extraLevel == 1;
    }

    /**
     * Newest last message first: times 200 and 100 give -1, putting the 200 item earlier;
     * comparing instead of subtracting keeps long differences from overflowing an int.
     */
    public int compareByTime(ConversationItem msgItem) {
        long times = convInfo.lastMsgTime;
        long times2 = msgItem.convInfo.lastMsgTime;

        return times > times2 ? -1 : times == times2 ? 0 : 1;
    }

    /**
     * Reads the disturb value from the JSON in convInfo.extra; returns -1 when extra is empty,
     * malformed or has no disturb key.
     */
    public int getDisturb() {
        String extra = convInfo.extra;
        if (!TextUtils.isEmpty(extra)) {
            try {
                return new JSONObject(extra).optInt("disturb", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public String toString() {
        return "MsgBO{" +
                "mNumUnread=" +
                unreadCount +
                ", " +
                "mPriority=" +
                priority +
                ", " +
                "mConvInfo=" +
                convInfo +
                '}';
    }
}
